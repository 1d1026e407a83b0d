/*
 * Receives a login result serialised as one JSON string.
 */
package com.galtetec.loginsdk.callback;

public interface LoginInterfaceJson {
    void onfull(String json);
}
