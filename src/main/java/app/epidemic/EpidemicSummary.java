/*
 * Carries one overall epidemic report: counts for diagnosed, suspected, severe, cured and died
 * cases, a title, the mapImgUrl string, the time of the last update and a list of per-region
 * figures. Most counts come paired with a Wave field of the same Integer type, and diagnosis has
 * both a current and a total count, each with its own Wave. The class only stores these values; it
 * computes no total or Wave from the others, so keeping them consistent is left to whoever fills
 * it in.
 */
package app.epidemic;

import java.util.Date;
import java.util.List;

/**
 * 返回总疫情统计信息实体
 */
public class EpidemicSummary {
    /**
     * Every count is a boxed Integer that stays null until set, so a report with a missing figure
     * can be told apart from one whose figure is zero.
     */
    public Integer diagnosisNum;
    public Integer diagnosisTotalNum;
    public Integer suspectedNum;
    public Integer suspectedWave;
    public Integer severeNum;
    public Integer severeWave;
    public Integer cureTotalNum;
    public Integer cureTotalWave;
    public Integer dieTotalNum;
    public Integer dieTotalWave;
    public Integer diagnosisTotalWave;
    public Integer diagnosisWave;
    public String title;
    public String mapImgUrl;
    /**
     * The setter keeps the passed Date object, not a copy, so changing that Date afterwards
     * changes this report's update time too.
     */
    public Date renewalTime;
    /**
     * Holds the top level of the region tree; each RegionStats can hold children of its own, and
     * the list is stored as given, so it may be null or shared with the caller.
     */
    public List<RegionStats> placeList;

    // setter,getter函数
    public Integer getCureTotalNum() {
        return cureTotalNum;
    }

    public Integer getCureTotalWave() {
        return cureTotalWave;
    }

    public Integer getDiagnosisNum() {
        return diagnosisNum;
    }

    public Integer getDiagnosisTotalNum() {
        return diagnosisTotalNum;
    }

    public Integer getDiagnosisTotalWave() {
        return diagnosisTotalWave;
    }

    public Integer getDiagnosisWave() {
        return diagnosisWave;
    }

    public Integer getDieTotalNum() {
        return dieTotalNum;
    }

    public Integer getDieTotalWave() {
        return dieTotalWave;
    }

    public String getMapImgUrl() {
        return mapImgUrl;
    }

    public List<RegionStats> getPlaceList() {
        return placeList;
    }

    public Date getRenewalTime() {
        return renewalTime;
    }

    public Integer getSevereNum() {
        return severeNum;
    }

    public Integer getSevereWave() {
        return severeWave;
    }

    public Integer getSuspectedNum() {
        return suspectedNum;
    }

    public Integer getSuspectedWave() {
        return suspectedWave;
    }

    public String getTitle() {
        return title;
    }

    public void setCureTotalNum(Integer cureTotalNum) {
        this.cureTotalNum = cureTotalNum;
    }

    public void setCureTotalWave(Integer cureTotalWave) {
        this.cureTotalWave = cureTotalWave;
    }

    public void setDiagnosisNum(Integer diagnosisNum) {
        this.diagnosisNum = diagnosisNum;
    }

    public void setDiagnosisTotalNum(Integer diagnosisTotalNum) {
        this.diagnosisTotalNum = diagnosisTotalNum;
    }

    public void setDiagnosisTotalWave(Integer diagnosisTotalWave) {
        this.diagnosisTotalWave = diagnosisTotalWave;
    }

    public void setDiagnosisWave(Integer diagnosisWave) {
        this.diagnosisWave = diagnosisWave;
    }

    public void setDieTotalNum(Integer dieTotalNum) {
        this.dieTotalNum = dieTotalNum;
    }

    public void setDieTotalWave(Integer dieTotalWave) {
        this.dieTotalWave = dieTotalWave;
    }

    public void setMapImgUrl(String mapImgUrl) {
        this.mapImgUrl = mapImgUrl;
    }

    public void setPlaceList(List<RegionStats> placeList) {
        this.placeList = placeList;
    }

    public void setRenewalTime(Date renewalTime) {
        this.renewalTime = renewalTime;
    }

    public void setSevereNum(Integer severeNum) {
        this.severeNum = severeNum;
    }

    public void setSevereWave(Integer severeWave) {
        this.severeWave = severeWave;
    }

    public void setSuspectedNum(Integer suspectedNum) {
        this.suspectedNum = suspectedNum;
    }

    public void setSuspectedWave(Integer suspectedWave) {
        this.suspectedWave = suspectedWave;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
