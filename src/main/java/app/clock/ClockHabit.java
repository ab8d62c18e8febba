/*
 * Holds one habit's settings and progress as a mutable bean: a name and description, a target
 * count next to a count already reached, frequency settings as both text and a byte type code, a
 * start and end Date, and the latest ClockLog attached as newClockLog. Every field is public, so
 * code can read and write it directly as well as through the accessors, which only get or set the
 * field with no checks.
 */
package app.clock;

import java.util.Date;

/**
 * 习惯实体
 */
public class ClockHabit {
    /**
     * All fields are boxed types and start as null, so callers that unbox them must check for null
     * first, for example before comparing alreadyClockNum with targetNum as short values.
     */
    public Byte clockStatus;
    public String name;
    public Short targetNum;
    public Short alreadyClockNum;
    public String describe;
    public String clockTarget;
    public String clockFrequency;
    public Integer clockDay;
    public Byte clockFrequencyType;
    /**
     * The setter stores the given ClockLog object itself, not a copy, so later edits through
     * either reference are seen by both.
     */
    public ClockLog newClockLog;
    public Date startDate;
    public Date endDate;
    public Integer endDayNum;

    // setter,getter函数
    public Short getAlreadyClockNum() {
        return alreadyClockNum;
    }

    public Integer getClockDay() {
        return clockDay;
    }

    public String getClockFrequency() {
        return clockFrequency;
    }

    public Byte getClockFrequencyType() {
        return clockFrequencyType;
    }

    public Byte getClockStatus() {
        return clockStatus;
    }

    public String getClockTarget() {
        return clockTarget;
    }

    public String getDescribe() {
        return describe;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Integer getEndDayNum() {
        return endDayNum;
    }

    public String getName() {
        return name;
    }

    public ClockLog getNewClockLog() {
        return newClockLog;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Short getTargetNum() {
        return targetNum;
    }

    public void setAlreadyClockNum(Short alreadyClockNum) {
        this.alreadyClockNum = alreadyClockNum;
    }

    public void setClockDay(Integer clockDay) {
        this.clockDay = clockDay;
    }

    public void setClockFrequency(String clockFrequency) {
        this.clockFrequency = clockFrequency;
    }

    public void setClockFrequencyType(Byte clockFrequencyType) {
        this.clockFrequencyType = clockFrequencyType;
    }

    public void setClockStatus(Byte clockStatus) {
        this.clockStatus = clockStatus;
    }

    public void setClockTarget(String clockTarget) {
        this.clockTarget = clockTarget;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setEndDayNum(Integer endDayNum) {
        this.endDayNum = endDayNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewClockLog(ClockLog newClockLog) {
        this.newClockLog = newClockLog;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setTargetNum(Short targetNum) {
        this.targetNum = targetNum;
    }
}
