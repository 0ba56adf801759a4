/*
 * Receives the outcome of OssManager.uploadFile: either a presigned URL, which may be null, or a
 * failure with no details.
 */
package com.quamedex.ssbsqidas.kbdwry.util.oss;

public interface UploadCallback {
    void onSuccess(String url);
    void onFailure();
}
