/*
 * Bundles two EpidemicSummary reports, me and other, so both can be passed or returned as one
 * object; it holds references only and compares nothing.
 */
package app.epidemic;

/**
 * 两组疫情统计信息（me 与 other）
 */
public class StatsPair {
    public EpidemicSummary me;
    public EpidemicSummary other;

    // setter,getter函数
    public EpidemicSummary getMe() {
        return me;
    }

    public EpidemicSummary getOther() {
        return other;
    }

    public void setMe(EpidemicSummary me) {
        this.me = me;
    }

    public void setOther(EpidemicSummary other) {
        this.other = other;
    }
}
