package com.lidroid.xutils.exception;

/** Stand-in for xUtils 2's DbException. */
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
