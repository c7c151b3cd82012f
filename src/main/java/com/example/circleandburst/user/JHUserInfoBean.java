package com.example.circleandburst.user;

/** The user fields the circle module keeps for itself. */
public class JHUserInfoBean {
    public String avatar;
    public String cmsAccessToken;
    public String mobile;
    public String nickname;
    public String platform;
    public String redites;
    public String token;
    public String userid;
    public String username;
}
