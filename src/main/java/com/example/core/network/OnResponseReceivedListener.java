package com.example.core.network;

/**
 * Result of an ApiService call. The failure code is the server status, -1 for a missing or
 * unexpected body, 4 when the server could not be reached and 11 for other connection problems.
 */
public interface OnResponseReceivedListener {
    void onSuccessReceived(Object response);

    void onFailureReceived(String message, int code);
}
