/*
 * Records one check-in as a time, content text and remark, held in public fields with plain
 * accessors.
 */
package app.clock;

import java.util.Date;

/**
 * 打卡记录
 */
public class ClockLog {
    public Date clockTime;
    public String content;
    public String remark;

    // setter,getter函数
    public Date getClockTime() {
        return clockTime;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public void setClockTime(Date clockTime) {
        this.clockTime = clockTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Joins the three fields with single spaces, using Date's own text form; a null field prints
     * as null, so a log with only content "ran" gives "null ran null".
     */
    @Override
    public String toString() {
        return clockTime + " " + content + " " + remark;
    }
}
