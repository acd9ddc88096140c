/*
 * Callback contract: an implementer is handed one response message string per call.
 */
package com.example.core.communication;

public interface INetworkUser {

    void responseRecieved(String responseMessage);
}
