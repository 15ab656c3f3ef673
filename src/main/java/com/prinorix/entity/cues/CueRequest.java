package com.prinorix.entity.cues;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;

import java.util.Map;

/**
 * A package of a "log" cue: a request to send, given like a "request://" link either as a request
 * definition (method, endpoint, type, parameters, title) or as a url.
 */
public class CueRequest extends CODESContentObject {

    @SerializedName("definition")
    private Map<String, Object> definition;

    @SerializedName("url")
    private String url;

    public Map<String, Object> getDefinition() {
        return definition;
    }

    public String getUrl() {
        return url;
    }
}
