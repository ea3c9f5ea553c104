/*
 * Working replacement for the PRDownloader library, which no registry here serves (see README):
 * only the members the app calls.
 */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
