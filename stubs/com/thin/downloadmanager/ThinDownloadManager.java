// Stand-in for ThinDownloadManager (not served): a real download over HTTP(S) (HttpURLConnection) on
// its own thread, into the destination file; progress, completion and failure are called back
// on the main thread. release() stops the downloads in progress and calls no listener after it.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    private static final AtomicInteger ids = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    public int add(final DownloadRequest request) {
        final int id = ids.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(id, request);
            }
        }).start();
        return id;
    }

    public void release() {
        released = true;
    }

    private void post(final Runnable call) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    call.run();
                }
            }
        });
    }

    private void download(final int id, final DownloadRequest request) {
        final DownloadStatusListener listener = request.listener;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            final long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(request.destination.getPath())) {
                byte[] buffer = new byte[8192];
                for (int n; !released && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long downloaded = done;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(id, total, downloaded, total > 0 ? (int) (downloaded * 100 / total) : 0);
                        }
                    });
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete(id);
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Every failure is reported with ERROR_HTTP_DATA_ERROR in this stub, whether
                    // it is a non-2xx response, a network error or a file that cannot be written.
                    // ThinDownloadManager instead gives separate codes for these cases, such as
                    // ERROR_UNHANDLED_HTTP_CODE and ERROR_FILE_ERROR.
                    listener.onDownloadFailed(id, ERROR_HTTP_DATA_ERROR, e.toString());
                }
            });
        }
    }
}
