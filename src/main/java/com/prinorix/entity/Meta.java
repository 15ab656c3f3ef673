/*
 * Descriptive metadata read from JSON: three MetaItem lists for actors, directors and categories,
 * plus a language string. There are no setters, so values come only from deserialisation, and a
 * list missing from the JSON stays null, not empty.
 */
package com.prinorix.entity;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Meta implements Serializable {

    @SerializedName("actors")
    protected List<MetaItem> actors;
    @SerializedName("directors")
    protected List<MetaItem> directors;
    @SerializedName("categories")
    protected List<MetaItem> categories;
    @SerializedName("language")
    protected String language;

    public List<MetaItem> getActors() {
        return actors;
    }

    public List<MetaItem> getDirectors() {
        return directors;
    }

    public List<MetaItem> getCategories() {
        return categories;
    }

    public String getLanguage() {
        return language;
    }
}
