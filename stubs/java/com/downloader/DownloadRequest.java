/*
 * Working replacement for the PRDownloader library, which no registry here serves (see README):
 * only the members the app calls.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads url into dirPath/fileName on a background thread; every listener is called on the
 * main thread. Nothing here pauses or cancels, so those two listeners are never called.
 */
public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Starts the download and returns its id.
     */
    public int start(OnDownloadListener onDownloadListener) {
        EXECUTOR.execute(() -> {
            if (onStartOrResumeListener != null) {
                mainHandler.post(onStartOrResumeListener::onStartOrResume);
            }
            File file = new File(dirPath, fileName);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    throw new IOException("HTTP " + status);
                }
                long totalBytes = connection.getContentLengthLong();
                long currentBytes = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        currentBytes += read;
                        if (onProgressListener != null) {
                            Progress progress = new Progress(currentBytes, totalBytes);
                            mainHandler.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
                mainHandler.post(onDownloadListener::onDownloadComplete);
            } catch (IOException e) {
                file.delete();
                mainHandler.post(() -> onDownloadListener.onError(new Error(e.toString())));
            }
        });
        // Ids here just count up from 1 in start order, unlike PRDownloader, which derives the id
        // from url, dirPath and fileName, so the same download always gets the same id.
        return NEXT_ID.getAndIncrement();
    }
}
