// Stands in for the live-streaming SDK's logged-in live user.
package com.pgc.flive.model;

public class UserLogin {
    private final String nickname;
    private final String mobile;

    public UserLogin(String nickname, String mobile) {
        this.nickname = nickname;
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }
}
