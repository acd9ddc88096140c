package com.example.core.common;

import com.example.core.model.Download;

/**
 * Progress of EpiUtils.downloadFile: periodic progress, then the saved file's name, or a failure
 * while reading or writing.
 */
public interface DownloadingListener {
    void onDownloading(Download download, int totalFileSize);

    void onDownloadComplete(String fileName);

    void onDownloadFailed();
}
