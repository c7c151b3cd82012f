// Stand-in for the Tencent IM SDK (a native service that can't run here): a user's profile.
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;

    public TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    /** The nickname: the identifier until one is set. */
    public String getNickName() {
        return identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
