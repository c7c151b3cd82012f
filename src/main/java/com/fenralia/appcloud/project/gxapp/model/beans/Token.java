/*
 * Holds an access token and its grant type, both fixed at construction and read through getters.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

/** The logged-in user's access token for this module's requests. */
public class Token {
    private final String access_token;
    private final String grant_type;

    public Token(String access_token, String grant_type) {
        this.access_token = access_token;
        this.grant_type = grant_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getGrant_type() {
        return grant_type;
    }
}
