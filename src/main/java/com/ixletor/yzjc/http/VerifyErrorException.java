package com.ixletor.yzjc.http;

/** The server refused what was sent (a wrong name or password), with its own message. */
public class VerifyErrorException extends Exception {
    public VerifyErrorException(String message) {
        super(message);
    }
}
