/*
 * Wraps one OSS client that uploads local files and signs download links. The single instance is
 * built on the first getInstance call. Its constructor loads the key pair from string resources
 * into the static fields, then creates the client with them. uploadFile stores a file under a
 * generated name and, on success, gives the caller a 24-hour presigned URL from getPresignedUrl.
 */
package com.quamedex.ssbsqidas.kbdwry.util.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.quamedex.ssbsqidas.kbdwry.App;
import com.quamedex.ssbsqidas.kbdwry.util.FileNameUtil;

import jzfd.ssbsqidas.kbdwry.R;

public class OssManager {
    private static final String TAG = "OssManager";
    private final OSS client;
    /**
     * Written by loadCredentials during construction, so read them only after getInstance has run.
     */
    public static String accessKeyId = "";
    public static String accessKeySecret = "";

    public static OssManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void loadCredentials() {
        // The raw resource values contain fixed fragments, which the replace calls below remove.
        // The stripped strings are what the credential provider receives.
        accessKeyId = App.getContext().getString(R.string.oss_key1);
        accessKeySecret = App.getContext().getString(R.string.oss_key2);

        accessKeyId = accessKeyId.replace("29f", "");
        accessKeyId = accessKeyId.replace("uy7", "");

        accessKeySecret = accessKeySecret.replace("iu9", "");
        accessKeySecret = accessKeySecret.replace("Xds", "");
    }

    public String getPresignedUrl(String objectKey) {
        String presignedUrl = null;
        try {
            // 设置URL过期时间为24小时。
            long expiredSeconds = 3600 * 24L;

            // The bucket name must match the one in uploadFile. Returns null when signing throws a
            // ClientException.
            presignedUrl = this.client.presignConstrainedObjectURL("example-bucket", objectKey, expiredSeconds);
        } catch (ClientException e) {
            e.printStackTrace();
        }

        return presignedUrl;
    }


    public void uploadFile(final String filePath, UploadCallback callback) {
        // Each upload gets a fresh key from FileNameUtil, and the same key is signed afterwards.
        String objectKey = FileNameUtil.generateFileName();
        PutObjectRequest request = new PutObjectRequest("example-bucket", objectKey, filePath);

        // 异步上传
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess: UploadSuccess");
                String callbackResult = result.getServerCallbackReturnBody();
                Log.d(TAG, "onSuccess: "+callbackResult);
                if (callback != null) {
                    // The URL may be null if signing fails, even though the upload itself
                    // succeeded.
                    callback.onSuccess(getPresignedUrl(objectKey));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.d(TAG, "onFailure: UploadFailure");
                if (callback != null) {
                    // No error detail is passed on; the exceptions only lead to a generic failure
                    // log line.
                    callback.onFailure();
                }
            }
        });
    }

    private OssManager() {
        // This must run first, because the credential provider reads the static fields it sets.
        loadCredentials();
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        // Allows up to 3 retries, and 15 s each for connecting and for socket reads.
        conf.setMaxErrorRetry(3);
        conf.setConnectionTimeout(15 * 1000); // 连接超时时间
        conf.setSocketTimeout(15 * 1000);     // 请求超时时间
        conf.setHttpDnsEnable(false);         // 禁用 HTTPDNS
        conf.setCheckCRC64(true);             // 开启数据校验

        // All uploads and presigned URLs go through this Shanghai endpoint, unless the oss.endpoint
        // setting points elsewhere.
        client = new OSSClient(App.getContext(), System.getProperty("oss.endpoint", "https://oss-cn-shanghai.aliyuncs.com"), credentialProvider, conf);
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which only getInstance
     * triggers.
     */
    private static class InstanceHolder {
        private static final OssManager INSTANCE = new OssManager();
    }
}
