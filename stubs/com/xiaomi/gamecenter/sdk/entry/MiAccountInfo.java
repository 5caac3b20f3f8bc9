package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in: the account that the Xiaomi account service signed in (see MiCommplatform). */
public class MiAccountInfo {

    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
