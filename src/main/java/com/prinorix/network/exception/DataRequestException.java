package com.prinorix.network.exception;

/** Thrown when a request's response holds no usable data (network or server error). */
public class DataRequestException extends Exception {

    public DataRequestException(String message) {
        super(message);
    }

    public DataRequestException(Throwable cause) {
        super(cause);
    }
}
