package com.fenralia.app.cloud.ijkplayersdk.auth;

/** The authentication a CDN address needs: the code to send with it. */
public class AuthMode {
    private final String code;

    public AuthMode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
