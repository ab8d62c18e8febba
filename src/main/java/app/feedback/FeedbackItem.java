package app.feedback;

import java.util.Date;

public class FeedbackItem {
    public Long id;
    public String title;
    public String details;
    public Integer state;
    public Date createTime;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The state as text: 0 waiting, 1 being handled, 2 done.
     */
    public String getStateStr() {
        // A missing state counts as waiting. Any value other than 0 and 1, such as 2 or 5, reads
        // as done.
        if (state == null || state == 0) {
            return "待处理";
        }
        return state == 1 ? "处理中" : "已处理";
    }
}
