package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's signed-in user (the sign-in service is not served here), with only
 * the getters that LoginNetwork reads. The caller that signed in hands it in.
 */
public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getTenantId();

    public abstract String getProviderId();

    public abstract String getPhoneNumber();

    public abstract String getEmail();

    public abstract String getDisplayName();
}
