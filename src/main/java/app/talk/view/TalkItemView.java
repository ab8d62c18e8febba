/*
 * Renders one message with its author's avatar and name, the text, a creation time formatted by
 * its age, and a like button with a count. The like state is kept as a Boolean tag on the praise
 * icon. setClickPraise writes the tag together with the matching image, and getClickPraise reads
 * it. PraiseClickListener uses both on click before calling the TalkItemListener.
 */
package app.talk.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feedback.LeaveWord;
import app.util.ImageLoader;
import app.util.AppUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obsario.xiaocece.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 留言条目视图
 */
public class TalkItemView extends LinearLayout {

    public TextView detailsText;
    public RoundedImageView avatar;
    public TextView nameText;
    public TextView timeText;
    public LinearLayout praiseLayout;
    public ImageView praiseIcon;
    public TextView praiseCount;

    public LeaveWord talk;
    /**
     * Gets the like toggle and must be non-null before the praise area is clicked.
     */
    public TalkItemListener listener;

    public TalkItemView(Context context, LeaveWord talk, TalkItemListener listener) {
        super(context);
        this.talk = talk;
        this.listener = listener;
        inflate(getContext(), R.layout.view_talk_item_content, this);

        detailsText = findViewById(R.id.talk_details_text);
        avatar = findViewById(R.id.talk_person_avatar);
        nameText = findViewById(R.id.talk_name_text);
        timeText = findViewById(R.id.talk_create_time_text);
        praiseLayout = findViewById(R.id.layout_talk_praise);
        praiseIcon = findViewById(R.id.icon_talk_praise);
        praiseCount = findViewById(R.id.talk_praise_num_text);

        praiseLayout.setOnClickListener(new PraiseClickListener(TalkItemView.this));
        detailsText.setText(this.talk.getDetails());
        String headImg = this.talk.getUserInfo().getHeadImg();
        ImageLoader.loadImage(getContext(), headImg, avatar);
        nameText.setText(this.talk.getUserInfo().getName());

        // 时间显示逻辑：同一天显示时分，不同天显示月日时分，不同年显示年月日时分
        Date createTime = this.talk.getCreateTime();
        // Both calendars use the default time zone, so local year, month and day are compared. A
        // message from the same day of a different month still gets the month/day format, because
        // the month is checked first.
        Calendar calendar = Calendar.getInstance();
        Calendar createCalendar = Calendar.getInstance();

        calendar.setTime(new Date());
        createCalendar.setTime(createTime);

        if (createCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            // 不同年
            this.timeText.setText(AppUtils.formatDate(createTime, "yyyy/MM/dd HH:mm"));
        } else if (createCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) {
            // 不同月
            this.timeText.setText(AppUtils.formatDate(createTime, "MM/dd HH:mm"));
        } else if (createCalendar.get(Calendar.DATE) != calendar.get(Calendar.DATE)) {
            // 不同天
            this.timeText.setText(AppUtils.formatDate(createTime, "MM/dd HH:mm"));
        } else {
            // 同一天
            this.timeText.setText(AppUtils.formatDate(createTime, "HH:mm"));
        }

        // A null praise status leaves the icon with no tag, which getClickPraise reads as not
        // liked.
        if (this.talk.getPraiseStatus() != null) {
            // Any non-zero status counts as liked, and 0 shows the plain icon.
            setClickPraise(this.talk.getPraiseStatus() != 0);
        }
        this.praiseCount.setText(String.valueOf(this.talk.getPraise()));
    }

    /**
     * Reads the icon tag, so it reports false until setClickPraise has run.
     */
    public boolean getClickPraise() {
        Boolean clickPraise = (Boolean) praiseIcon.getTag();
        return clickPraise != null && clickPraise;
    }

    public LeaveWord getLeaveTalk() {
        return talk;
    }

    /**
     * The tag and the image are always set together, so the icon never disagrees with
     * getClickPraise.
     */
    public void setClickPraise(boolean praise) {
        if (praise) {
            praiseIcon.setTag(true);
            praiseIcon.setImageResource(R.drawable.like_honey);
        } else {
            praiseIcon.setTag(false);
            praiseIcon.setImageResource(R.drawable.like);
        }
    }

    /**
     * Updates both the stored LeaveWord and the text, while the click path changes only the text.
     */
    public void setPraise(int praise) {
        this.talk.setPraise(praise);
        this.praiseCount.setText(String.valueOf(praise));
    }

    /**
     * praised carries the state before the click, so false means the user has just liked.
     */
    public interface TalkItemListener {
        void togglePraise(View view, boolean praised);
    }
}
