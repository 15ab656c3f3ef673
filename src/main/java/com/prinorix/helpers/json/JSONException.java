package com.prinorix.helpers.json;

/** A JSON text could not be read or written. */
public class JSONException extends RuntimeException {
    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
