/*
 * Unchecked, so code can throw it without declaring it.
 */
package com.bokecc.sskt.exception;

/**
 * sdk未初始化或未登录
 */
public class InitializeException extends RuntimeException {
    public InitializeException(String message) {
        super(message);
    }
}
