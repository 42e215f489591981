/*
 * Checked exception holding only a message, with no cause attached.
 */
package com.bokecc.sskt.exception;

/**
 * 流操作失败
 */
public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }
}
