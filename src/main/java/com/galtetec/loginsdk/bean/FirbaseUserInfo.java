/*
 * Immutable value holding the signed-in user's email, phone, uid and display name, all final and
 * set only by the constructor. Because the fields are private, fastjson serialises through the
 * getters, so each getter name becomes a JSON key.
 */
package com.galtetec.loginsdk.bean;

/**
 * The signed-in user as handed back to the game, serialised by fastjson.
 */
public class FirbaseUserInfo {
    private final String email;
    private final String phone;
    private final String uid;
    private final String displayName;

    public FirbaseUserInfo(String email, String phone, String uid, String displayName) {
        this.email = email;
        this.phone = phone;
        this.uid = uid;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }
}
