/*
 * Handles the result of an OSS object-listing request: success is ignored, and failure prints the
 * stack trace of whichever exception is present.
 */
package com.quamedex.ssbsqidas.kbdwry.util.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;

class ListObjectsCallback implements OSSCompletedCallback<ListObjectsRequest, ListObjectsResult> {
    @Override
    public void onSuccess(ListObjectsRequest listObjectsRequest, ListObjectsResult result) {
    }

    @Override
    public void onFailure(ListObjectsRequest listObjectsRequest, ClientException clientException, ServiceException serviceException) {
        // 请求异常。
        if (clientException != null) {
            // 本地异常，如网络异常等。
            clientException.printStackTrace();
        }
        // The two checks are independent, so both traces print when both exceptions are given.
        if (serviceException != null) {
            // 服务异常。
            serviceException.printStackTrace();
        }
    }
}
