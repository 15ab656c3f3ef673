package com.prinorix.network.content;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;

import java.util.ArrayList;
import java.util.List;

/** Assets of a show or a collection, one page of them, with the content suggested alongside. */
public class ShowAssetsContent extends DataContent<CODESContentObject> {

    @SerializedName("suggested")
    private List<CODESContentObject> suggested;

    public List<CODESContentObject> getSuggested() {
        return suggested != null ? suggested : new ArrayList<>();
    }
}
