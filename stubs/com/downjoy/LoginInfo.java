// Stand-in for the Downjoy SDK (sign-in and billing service), which is not available here.
package com.downjoy;

public class LoginInfo {

    private final String umid, userName, nickName, token, checkTokenUrl, msg;

    LoginInfo(String umid, String userName, String nickName, String token, String checkTokenUrl, String msg) {
        this.umid = umid;
        this.userName = userName;
        this.nickName = nickName;
        this.token = token;
        this.checkTokenUrl = checkTokenUrl;
        this.msg = msg;
    }

    public String getUmid() {
        return umid;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public String getCheckTokenUrl() {
        return checkTokenUrl;
    }

    public String getMsg() {
        return msg;
    }
}
