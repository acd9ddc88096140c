/*
 * Holds one progress snapshot as three ints. Only progress and currentFileSize can be read back,
 * because totalFileSize has a setter alone.
 */
package com.example.core.model;

/**
 * Progress of a report download, in MB and percent, handed to DownloadingListener.
 */
public class Download {

    private int progress;
    private int currentFileSize;
    private int totalFileSize;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }
}
