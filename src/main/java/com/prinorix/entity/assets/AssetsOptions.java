/*
 * A read-only model parsed by Gson: a titled option whose nested Request carries a SectionItem row
 * definition. The JSON nests it as request.row_definition, so callers reach it through
 * getRequest().getRowDefinition(), and either step may return null.
 */
package com.prinorix.entity.assets;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import app.config2.SectionItem;

/** A playback option of a video: a title and the row it opens. */
public class AssetsOptions implements Serializable {

    @SerializedName("title")
    protected String title;
    @SerializedName("request")
    protected Request request;

    public String getTitle() {
        return title;
    }

    public Request getRequest() {
        return request;
    }

    public static class Request implements Serializable {

        @SerializedName("row_definition")
        protected SectionItem rowDefinition;

        public SectionItem getRowDefinition() {
            return rowDefinition;
        }
    }
}
