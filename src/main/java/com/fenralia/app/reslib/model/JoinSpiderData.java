package com.fenralia.app.reslib.model;

/** The server's answer to a verification form: state, or the error that refused it. */
public class JoinSpiderData {
    public boolean state;
    public Error error;

    public boolean isState() {
        return state;
    }

    public Error getError() {
        return error;
    }

    public static class Error {
        public int code;
        public String description;

        public String getDescription() {
            return description;
        }
    }
}
