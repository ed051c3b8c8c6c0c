/*
 * Holds a login result: a user record, an identity flag with an untyped identity object, and a
 * ble_token string.
 */
package com.talvoria.aitape.bean;

public class TapeLoginInfo {

    public UserBean user;
    public boolean hasIdentity;
    public Object userIdentity;
    public String ble_token;

    /**
     * Profile, account and audit fields for the signed-in user, plus linked device and team
     * details. teamId and isAdmin are wrapper types and may be null, and userIdentity repeats the
     * outer class's untyped slot.
     */
    public static class UserBean {

        public String createBy;
        public String createTime;
        public String updateBy;
        public String updateTime;
        public String remark;
        public int userId;
        public Integer teamId;
        public String userName;
        public String nickName;
        public String userType;
        public String email;
        public String phonenumber;
        public String sex;
        public String avatar;
        public String password;
        public String status;
        public String delFlag;
        public String loginIp;
        public String loginDate;
        public String pwdUpdateDate;
        public Boolean isAdmin;
        public Object userIdentity;
        public String deviceId;
        public String deviceSn;
        public String deviceModel;
        public String teamName;

    }
}
