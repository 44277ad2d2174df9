// Stand-in for the updatelibrary's InstallUtils: downloads a URL to a file path on a background thread, reporting to a DownloadCallBack.
package com.maning.updatelibrary;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class InstallUtils {

    /** Called on the download thread. */
    public interface DownloadCallBack {
        void onStart();

        void onLoading(long bytesRead, long contentLength);

        void onFail(Exception e);

        void onComplete(String path);

        /**
         * This stub has no way to cancel a download, so cancle() is never called; the library
         * calls it when a download is cancelled.
         */
        void cancle();
    }

    private String url;
    private String filePath;
    private DownloadCallBack callBack;

    private InstallUtils() {
    }

    /**
     * The context is ignored and every call gives a new object here; the library keeps the context
     * it is given.
     */
    public static InstallUtils with(Context context) {
        return new InstallUtils();
    }

    /** The URL to download. */
    public InstallUtils setApkUrl(String url) {
        this.url = url;
        return this;
    }

    /** The file the download is saved to. */
    public InstallUtils setApkPath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void startDownload() {
        final String url = this.url;
        final String filePath = this.filePath;
        final DownloadCallBack callBack = this.callBack;
        new Thread(() -> {
            if (callBack != null) {
                callBack.onStart();
            }
            try {
                download(url, filePath, callBack);
                if (callBack != null) {
                    callBack.onComplete(filePath);
                }
            } catch (Exception e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }
        }, "InstallUtils-download").start();
    }

    private static void download(String url, String filePath, DownloadCallBack callBack) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long contentLength = connection.getContentLengthLong();
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long bytesRead = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    bytesRead += n;
                    if (callBack != null) {
                        callBack.onLoading(bytesRead, contentLength);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
