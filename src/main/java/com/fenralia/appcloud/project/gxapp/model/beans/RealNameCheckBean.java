/*
 * Holds the user's id and real-name status code as parsed from the server.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

/** The user's real-name state. */
public class RealNameCheckBean {
    public String userId;
    public int status;

    public String getUserId() {
        return userId;
    }
}
