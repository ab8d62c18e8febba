/*
 * Gives one region's name with its diagnosed, cured and died totals, plus a child list of the same
 * type, so regions nest into a tree.
 */
package app.epidemic;

import java.util.List;

/**
 * 各地区疫情实例
 */
public class RegionStats {
    public Integer diagnosisTotalNum;
    public Integer cureTotalNum;
    public Integer dieTotalNum;
    /**
     * Child regions of this one; a leaf may have a null or an empty list, so recursive code must
     * handle both, and nothing here checks that the children's totals add up to the parent's.
     */
    public List<RegionStats> childList;
    public String name;

    // setter,getter函数
    public List<RegionStats> getChildList() {
        return childList;
    }

    public Integer getCureTotalNum() {
        return cureTotalNum;
    }

    public Integer getDiagnosisTotalNum() {
        return diagnosisTotalNum;
    }

    public Integer getDieTotalNum() {
        return dieTotalNum;
    }

    public String getName() {
        return name;
    }

    public void setChildList(List<RegionStats> childList) {
        this.childList = childList;
    }

    public void setCureTotalNum(Integer cureTotalNum) {
        this.cureTotalNum = cureTotalNum;
    }

    public void setDiagnosisTotalNum(Integer diagnosisTotalNum) {
        this.diagnosisTotalNum = diagnosisTotalNum;
    }

    public void setDieTotalNum(Integer dieTotalNum) {
        this.dieTotalNum = dieTotalNum;
    }

    public void setName(String name) {
        this.name = name;
    }
}
