package com.example.core.common;

import com.example.core.model.Download;

/**
 * Progress of EpiUtils.downloadFile: periodic progress, then the saved file's name.
 */
public interface DownloadingListener {
    void onDownloading(Download download, int totalFileSize);

    void onDownloadComplete(String fileName);
}
