/*
 * Plain data holder for a signed-in account, with credentials, two flags, company and shift ids,
 * names, user id and a session string. It has accessors only, with no validation or other logic.
 * It does not derive any field from another, so each value must be set on its own.
 */
package com.elvabex.newbuycar.model;

public class LoginModel {
    private String Name;
    private String PassWord;
    /**
     * Read through isType, with no get prefix.
     */
    private boolean Type;
    /**
     * The accessors are named isIsLogistics and setIsLogistics.
     */
    private boolean IsLogistics;
    /**
     * The int fields start at 0, so an unset id reads the same as a real 0.
     */
    private int CorpId;
    private int BanCiId;
    private String CorpName;
    private String WebName;
    private int UserId;
    /**
     * Stays null until setSessionStr is called.
     */
    private String SessionStr;
    public String getWebName() {
        return WebName;
    }

    public void setWebName(String webName) {
        WebName = webName;
    }
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }
    public boolean isType() {
        return Type;
    }

    public void setType(boolean type) {
        Type = type;
    }
    public boolean isIsLogistics() {
        return IsLogistics;
    }

    public void setIsLogistics(boolean isLogistics) {
        IsLogistics = isLogistics;
    }
    public int getCorpId() {
        return CorpId;
    }

    public void setCorpId(int corpId) {
        CorpId = corpId;
    }
    public int getBanCiId() {
        return BanCiId;
    }

    public void setBanCiId(int banCiId) {
        BanCiId = banCiId;
    }

    public String getCorpName() {
        return CorpName;
    }

    public void setCorpName(String corpName) {
        CorpName = corpName;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getSessionStr() {
        return SessionStr;
    }

    public void setSessionStr(String sessionStr) {
        SessionStr = sessionStr;
    }
}
