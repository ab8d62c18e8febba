/*
 * Builds a vertical stack of bulletin cards from a list of items. setData sends type 1 items to
 * fixed cards through setSpecialBulletin and appends every other item to rotatingItems. It then
 * adds one more card that shows the rotating item at currentIndex. That card carries an "n/total"
 * counter and a next button, which is handed to BulletinNextClickListener along with this view and
 * the card's text views. Both card kinds come from the same layout and get the same top gap
 * whenever a card sits above them.
 */
package com.obsario.xiaocece.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bulletin.BulletinItem;
import app.talk.view.BulletinNextClickListener;

import com.obsario.xiaocece.R;

import java.util.ArrayList;
import java.util.List;

public class BulletinBoardView extends LinearLayout {

    /**
     * Non-type-1 items in arrival order, created on first need; setData appends to it without
     * clearing, so items from repeated calls add up.
     */
    public List<BulletinItem> rotatingItems;
    /**
     * Number of fixed cards added by the latest setData; the rotating card uses it to decide
     * whether it needs a top gap.
     */
    public int specialCount = 0;
    /**
     * Index into rotatingItems of the item the rotating card shows; setData reads it but never
     * changes it.
     */
    public int currentIndex = 0;

    public BulletinBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    private void setSpecialBulletin(List<BulletinItem> items) {
        for (int i = 0; i < items.size(); i++) {
            BulletinItem item = items.get(i);
            RelativeLayout bulletinItem = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_bulletin, this, false);
            // Only the first fixed card sits flush at the top; each later one gets a main_item_gap
            // top margin.
            if (i != 0) {
                int gap = (int) getResources().getDimension(R.dimen.main_item_gap);
                ((LayoutParams) bulletinItem.getLayoutParams()).setMargins(0, gap, 0, 0);
            }
            TextView titleView, commentView;
            titleView = bulletinItem.findViewById(R.id.tv_bulletin_title);
            commentView = bulletinItem.findViewById(R.id.tv_bulletin_comment);
            titleView.setText(item.getTitle());
            commentView.setText(item.getComment());
            addView(bulletinItem);
        }
    }

    public void setData(List<BulletinItem> items) {
        // A null or empty list returns before the view is made visible, so visibility stays as it
        // was.
        if (items == null || items.size() == 0)
            return;
        setVisibility(VISIBLE);
        List<BulletinItem> specialItems = new ArrayList<>(5);
        for (BulletinItem item : items) {
            // Type 1 marks a fixed card; any other type value joins the rotation.
            if (item.getType() == 1) {
                specialItems.add(item);
            } else {
                if (rotatingItems == null)
                    rotatingItems = new ArrayList<>(5);
                rotatingItems.add(item);
            }
        }
        specialCount = specialItems.size();
        //specialBulletins
        setSpecialBulletin(specialItems);

        // With no rotating items, only the fixed cards are shown.
        if (rotatingItems == null || rotatingItems.size() == 0)
            return;
        final BulletinItem item = rotatingItems.get(currentIndex);
        RelativeLayout bulletinItem = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_bulletin, this, false);
        // The gap is needed only when fixed cards are stacked above this one.
        if (specialCount != 0) {
            int gap = (int) getResources().getDimension(R.dimen.main_item_gap);
            ((LayoutParams) bulletinItem.getLayoutParams()).setMargins(0, gap, 0, 0);
        }
        TextView indexView, titleView, commentView;
        indexView = bulletinItem.findViewById(R.id.tv_bulletin_index);
        titleView = bulletinItem.findViewById(R.id.tv_bulletin_title);
        commentView = bulletinItem.findViewById(R.id.tv_bulletin_comment);
        // With 3 rotating items, currentIndex 0 shows "1/3", while currentIndex 2 (the last) hides
        // the counter.
        if (currentIndex + 1 == rotatingItems.size()) {
            indexView.setVisibility(GONE);
        } else {
            indexView.setText((currentIndex + 1) + "/" + rotatingItems.size());
            indexView.setVisibility(VISIBLE);
        }
        final TextView nextButton = bulletinItem.findViewById(R.id.tv_bulletin_btn);
        titleView.setText(item.getTitle());
        commentView.setText(item.getComment());
        nextButton.setVisibility(VISIBLE);
        nextButton.setOnClickListener(new BulletinNextClickListener(this, bulletinItem, indexView, titleView, commentView));
        // The tag records which rotating item this card shows.
        bulletinItem.setTag(currentIndex);
        addView(bulletinItem);
    }
}
