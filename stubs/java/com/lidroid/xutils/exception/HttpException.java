package com.lidroid.xutils.exception;

/** Stand-in for xUtils 2's HttpException. */
public class HttpException extends Exception {
    public HttpException(Throwable cause) {
        super(cause);
    }

    /**
     * Unlike xUtils, the code cannot be read back from this exception; it only goes into the
     * message.
     */
    public HttpException(int exceptionCode, String msg) {
        super(exceptionCode + " " + msg);
    }
}
