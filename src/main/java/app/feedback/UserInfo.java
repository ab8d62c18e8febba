/*
 * Holds the display data for a user: a name, a headImg string and two Integer fields, signNumber
 * and whSign, all public with plain accessors and no checks.
 */
package app.feedback;

/**
 * 用户信息实体
 */
public class UserInfo {
    public String name;
    public String headImg;
    /**
     * Both Integer fields are boxed and stay null until set, so unboxing them needs a null check.
     */
    public Integer signNumber;
    public Integer whSign;

    // setter,getter函数
    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public Integer getSignNumber() {
        return signNumber;
    }

    public Integer getWhSign() {
        return whSign;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignNumber(Integer signNumber) {
        this.signNumber = signNumber;
    }

    public void setWhSign(Integer whSign) {
        this.whSign = whSign;
    }
}
