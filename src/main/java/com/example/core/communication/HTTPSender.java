/*
 * Empty class marked deprecated; it holds no fields or methods.
 */
package com.example.core.communication;

@Deprecated
public class HTTPSender {
}
