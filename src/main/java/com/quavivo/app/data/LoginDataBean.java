/*
 * Mutable holder for login result values: token, avatar, user name and user number. They are
 * reachable both as public fields and through plain getters and setters that neither check nor
 * convert the values.
 */
package com.quavivo.app.data;

public class LoginDataBean {

    public String token;
    public String userAvatar;
    public String userName;
    public String userNo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
