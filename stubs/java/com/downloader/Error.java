/*
 * Working replacement for the PRDownloader library, which no registry here serves (see README):
 * only the members the app calls.
 */
package com.downloader;

/**
 * Why a download failed: an HTTP status other than 2xx, or an I/O error.
 */
public class Error {
    private final String reason;

    Error(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "Error{" + reason + "}";
    }
}
