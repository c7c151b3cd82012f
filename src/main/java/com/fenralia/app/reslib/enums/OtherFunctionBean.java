package com.fenralia.app.reslib.enums;

/** Functions the server config switches on or off; login names the social logins offered (1: on). */
public class OtherFunctionBean {
    public Login login = new Login();
    /** Above 0: likes are on. */
    public int support;

    public int getSupport() {
        return support;
    }

    public Login getLogin() {
        return login;
    }

    public static class Login {
        public int qq;
        public int wechat;
        public int weibo;

        public int getQq() {
            return qq;
        }

        public int getWechat() {
            return wechat;
        }

        public int getWeibo() {
            return weibo;
        }
    }
}
