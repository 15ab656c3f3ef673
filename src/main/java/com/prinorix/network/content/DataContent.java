package com.prinorix.network.content;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;

import java.util.ArrayList;
import java.util.List;

import l.a.t_2;

/**
 * A list of content objects as the API returns it for a row, a section or a search. The objects
 * are read as content objects whatever T the caller names.
 */
public class DataContent<T> {

    @SerializedName("objects")
    private List<CODESContentObject> objects;

    @SerializedName("parent")
    private CODESContentObject parent;

    @SerializedName("title")
    private String contentTitle;

    @SerializedName("empty_icon")
    private String emptyIcon;

    @SerializedName("empty_text")
    private String emptyText;

    @SerializedName("total_results")
    private int totalResults;

    @SuppressWarnings("unchecked")
    public List<T> getObjects() {
        if (objects == null) {
            objects = new ArrayList<>();
        }
        return (List<T>) (List<?>) objects;
    }

    public t_2<T> getFirstItem() {
        List<T> list = getObjects();
        return t_2.h(list.isEmpty() ? null : list.get(0));
    }

    public t_2<CODESContentObject> getParent() {
        return t_2.h(parent);
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getEmptyIcon() {
        return emptyIcon;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public int getTotalResults() {
        return totalResults;
    }
}
