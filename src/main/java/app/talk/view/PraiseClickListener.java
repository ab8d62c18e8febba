/*
 * Toggles the like state of a TalkItemView on click. It changes the shown count by one without
 * going below 0, flips the icon state and reports to the item's TalkItemListener. Only the text
 * count changes here; the LeaveWord's praise value stays as it was.
 */
package app.talk.view;

import android.view.View;

/**
 * 点赞监听器
 */
public class PraiseClickListener implements View.OnClickListener {

    public final TalkItemView talkView;

    public PraiseClickListener(TalkItemView talkView) {
        this.talkView = talkView;
    }

    @Override
    public void onClick(View v) {
        boolean clickPraise = talkView.getClickPraise();
        String praiseText = talkView.praiseCount.getText().toString();
        // The count is parsed from the view's text, so non-numeric text makes parseInt throw. From
        // "5" while not liked, the text becomes "6"; from "0" while liked, it stays "0".
        int praise = Integer.parseInt(praiseText);
        // 点赞与取消点赞的计算
        if (!clickPraise) {
            if (praise < 0) {
                talkView.praiseCount.setText(String.valueOf(0));
            } else {
                talkView.praiseCount.setText(String.valueOf(Integer.parseInt(talkView.praiseCount.getText().toString()) + 1));
            }
        } else {
            if (praise > 0) {
                talkView.praiseCount.setText(String.valueOf(Integer.parseInt(talkView.praiseCount.getText().toString()) - 1));
            } else {
                talkView.praiseCount.setText(String.valueOf(0));
            }
        }
        // clickPraise still holds the state before the click, and togglePraise receives that
        // value.
        talkView.setClickPraise(!clickPraise);
        talkView.listener.togglePraise(v, clickPraise);
    }
}
