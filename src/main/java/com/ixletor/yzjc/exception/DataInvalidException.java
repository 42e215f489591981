package com.ixletor.yzjc.exception;

/** The server's reply could not be read as the data the caller expects. */
public class DataInvalidException extends Exception {
    public DataInvalidException(String message) {
        super(message);
    }
}
