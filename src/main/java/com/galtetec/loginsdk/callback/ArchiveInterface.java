/*
 * Receives an archive result as JSON text, or an error message.
 */
package com.galtetec.loginsdk.callback;

public interface ArchiveInterface {
    void onfull(String json);

    void onError(String msg);
}
