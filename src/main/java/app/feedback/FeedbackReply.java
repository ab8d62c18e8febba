/*
 * Holds one reply to a feedback entry: its own id, the id of the feedback it answers, the replying
 * user's id, the reply text, a remark and a creation time.
 */
package app.feedback;

import java.util.Date;

/**
 * app层建议反馈回复实体
 */
public class FeedbackReply {
    public Long id;
    /**
     * Only the feedback's id is stored, not the entry itself, so reaching the entry being answered
     * needs a lookup by this value; as a boxed Long it may be null.
     */
    public Long feedbackId;
    public String details;
    public Long userId;
    public String remark;
    public Date createTime;

    // setter,getter函数
    public Date getCreateTime() {
        return createTime;
    }

    public String getDetails() {
        return details;
    }

    public Long getFeedbackId() {
        return feedbackId;
    }

    public Long getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFeedbackId(Long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
