// Stand-in for the Alibaba OSS SDK (the OSS cloud can't be had): uploads copy the file into a local bucket folder
// (system property oss.bucket.dir, default <tmp>/iadviser-oss; object key K is the file <dir>/K) on a background thread.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class OSSClient implements OSS {
    /** One upload at a time, so callers' completion callbacks never run at once (a local copy ends within the same instant). */
    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "oss-upload");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Context, endpoint and credentials are all ignored here, unlike the SDK client, which uses
     * them to reach the service.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
    }

    public static File bucketDir() {
        return new File(System.getProperty("oss.bucket.dir", new File(System.getProperty("java.io.tmpdir"), "iadviser-oss").getPath()));
    }

    @Override
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        upload(request, new PutObjectResult(), callback);
    }

    @Override
    public void asyncResumableUpload(ResumableUploadRequest request, OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> callback) {
        upload(request, new ResumableUploadResult(), callback);
    }

    private <R extends ObjectRequest<R>, S> void upload(final R request, final S result, final OSSCompletedCallback<R, S> callback) {
        UPLOADS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(request);
                } catch (IOException | RuntimeException e) {
                    if (callback != null) {
                        // Every failure, a missing file included, arrives as a ClientException
                        // with a null ServiceException. Service-error handling in callers never
                        // runs here, unlike with the SDK.
                        callback.onFailure(request, new ClientException("上传失败: " + e.getMessage(), e), null);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(request, result);
                }
            }
        });
    }

    private static <R extends ObjectRequest<R>> void copy(R request) throws IOException {
        File src = new File(request.getUploadFilePath());
        if (!src.isFile()) {
            throw new IOException("文件不存在: " + src);
        }
        File dst = new File(bucketDir(), request.getObjectKey());
        File tmp = new File(dst.getPath() + ".part");
        if (!dst.getParentFile().isDirectory() && !dst.getParentFile().mkdirs()) {
            throw new IOException("cannot create " + dst.getParentFile());
        }
        long total = src.length(), done = 0;
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(tmp)) {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request.self(), done, total);
                }
            }
        }
        if (!tmp.renameTo(dst) && !(dst.delete() && tmp.renameTo(dst))) {
            throw new IOException("cannot store " + dst);
        }
    }
}
