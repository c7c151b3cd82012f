package com.fenralia.app.model.eventbus.event;

/** Posted whenever the login state changes; LoginOut names the forced logout. */
public class LoginEvent {
    public static final String LoginOut = "LoginOut";

    public String type;

    public LoginEvent() {
    }

    public LoginEvent(String type) {
        this.type = type;
    }
}
