package com.ixletor.yzjc.api;

/** The server could not be reached or answered with an error status. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
