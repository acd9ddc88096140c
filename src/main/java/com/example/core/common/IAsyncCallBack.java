package com.example.core.common;

/**
 * Start and result of a background task. MetaDataHelper expects the implementer to be an Activity.
 */
public interface IAsyncCallBack {
    void onPreExecute();

    void onPostExecute(Object result);
}
