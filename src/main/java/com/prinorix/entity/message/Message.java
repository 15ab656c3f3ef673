package com.prinorix.entity.message;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/** A message from the server, shown in a dialog. */
public class Message implements Serializable {

    @SerializedName("title")
    protected String title;
    @SerializedName("message")
    protected String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
