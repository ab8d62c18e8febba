/*
 * Advances a bulletin board to its next rotating item on each click, rewriting the page, title and
 * comment views of one entry layout. The board's currentIndex, rotatingItems and specialCount are
 * state shared with the board and read or changed here. Once the index passes the last item, the
 * layout is taken off the board and the index starts again at 0.
 */
package app.talk.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsario.xiaocece.ui.view.BulletinBoardView;

import app.bulletin.BulletinItem;

/**
 * 布告板点击下一条时的回调
 */
public class BulletinNextClickListener implements View.OnClickListener {

    public final BulletinBoardView boardView;

    public final RelativeLayout layout;
    public final TextView pageText;
    public final TextView titleText;
    public final TextView commentText;

    public BulletinNextClickListener(BulletinBoardView boardView, RelativeLayout layout,
                              TextView pageText, TextView titleText, TextView commentText) {
        this.boardView = boardView;
        this.layout = layout;
        this.pageText = pageText;
        this.titleText = titleText;
        this.commentText = commentText;
    }

    @Override
    public void onClick(View v) {
        // 翻到下一条
        boardView.currentIndex++;
        // With 3 items, clicks move the index 0 to 1 to 2, and the third click makes it 3, which
        // removes the entry. An empty list removes it on the first click.
        if (boardView.currentIndex >= boardView.rotatingItems.size()) {
            // 全部翻完后移除该条目
            boardView.removeView(layout);
            // 计数为0时隐藏布告板
            if (boardView.specialCount == 0) {
                boardView.setVisibility(View.GONE);
            }
            boardView.currentIndex = 0;
        } else {
            BulletinItem item = boardView.rotatingItems.get(boardView.currentIndex);
            // 更新页码
            pageText.setText((boardView.currentIndex + 1) + "/" + boardView.rotatingItems.size());
            // 更新内容
            titleText.setText(item.getTitle());
            commentText.setText(item.getComment());
        }
    }
}
