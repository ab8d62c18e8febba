/*
 * Describes a check-in task with the same name, target count, frequency text, frequency type code,
 * day count and description as ClockHabit, but keeps start and end as String rather than Date.
 * Values are only stored and returned; nothing parses the time strings or checks that start comes
 * before end.
 */
package app.clock;

/**
 * 用户打卡任务实例
 */
public class ClockTask {
    public String name;
    public Short targetNum;
    public Byte frequencyType;
    public Integer clockDay;
    public String frequency;
    /**
     * These strings are not converted here, so any code copying them into ClockHabit's Date fields
     * must parse them itself and deal with bad input.
     */
    public String startTime;
    public String endTime;
    public String describe;

    // setter,getter函数
    public Integer getClockDay() {
        return clockDay;
    }

    public String getDescribe() {
        return describe;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFrequency() {
        return frequency;
    }

    public Byte getFrequencyType() {
        return frequencyType;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public Short getTargetNum() {
        return targetNum;
    }

    public void setClockDay(Integer clockDay) {
        this.clockDay = clockDay;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setFrequencyType(Byte frequencyType) {
        this.frequencyType = frequencyType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTargetNum(Short targetNum) {
        this.targetNum = targetNum;
    }
}
