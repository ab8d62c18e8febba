/*
 * Represents one posted message with its author, text, praise count, praise status and creation
 * time, holding both the author's id and a UserInfo object for display.
 */
package app.feedback;

import java.util.Date;

/**
 * 留言报道实例
 */
public class LeaveWord {
    public Long id;
    public Long userId;
    /**
     * Nothing here ties this object to userId; each is set on its own through its own setter or
     * field.
     */
    public UserInfo userInfo;
    public String details;
    public Integer praise;
    public Integer praiseStatus;
    public Date createTime;

    // setter,getter函数
    public Date getCreateTime() {
        return createTime;
    }

    public String getDetails() {
        return details;
    }

    public Long getId() {
        return id;
    }

    public Integer getPraise() {
        return praise;
    }

    public Integer getPraiseStatus() {
        return praiseStatus;
    }

    public Long getUserId() {
        return userId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPraise(Integer praise) {
        this.praise = praise;
    }

    public void setPraiseStatus(Integer praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Builds a debug string under the label AppLeaveWordVO and wraps details in single quotes;
     * since UserInfo does not override toString, the userInfo part prints as its class name and
     * hash code, or null when unset.
     */
    @Override
    public String toString() {
        return "AppLeaveWordVO{" +
                "id=" + id +
                ", userId=" + userId +
                ", userInfo=" + userInfo +
                ", details='" + details + '\'' +
                ", praise=" + praise +
                ", praiseStatus=" + praiseStatus +
                ", createTime=" + createTime +
                '}';
    }
}
