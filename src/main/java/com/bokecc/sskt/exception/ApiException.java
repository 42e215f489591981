/*
 * Checked exception whose only content is the message given to it.
 */
package com.bokecc.sskt.exception;

/**
 * 服务器返回错误
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
