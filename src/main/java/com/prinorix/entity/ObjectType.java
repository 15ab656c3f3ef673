package com.prinorix.entity;

import com.prinorix.entity.cues.CueRequest;
import com.prinorix.entity.cues.Interaction;
import com.prinorix.entity.cues.Poll;
import com.prinorix.entity.cues.PollChoice;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.cues.ProductOffering;
import com.prinorix.entity.cues.ad.Ad;
import com.prinorix.entity.social.Comment;
import com.prinorix.entity.social.Post;

/**
 * Content types by their JSON "type" name, each with the model class Gson parses it into. The
 * code branches on ordinals (SHOW 1, COLLECTION 5, PLAYLIST 12): keep the order. The types after
 * PLAYLIST are the packages of cues, which the code casts to their classes.
 */
public enum ObjectType {
    VIDEO("video", Video.class),
    SHOW("show", Show.class),
    AUDIO("audio", Video.class),
    BOOK("book", CODESContentObject.class),
    GAME("game", Game.class),
    COLLECTION("collection", Collection.class),
    NEWS("news", News.class),
    POST("post", Post.class),
    COMMENT("comment", Comment.class),
    INFO("info", Info.class),
    USER("user", UserInfo.class),
    CUE_PACKAGE_REQUEST("cue_package_request", CueRequest.class),
    PLAYLIST("playlist", CODESPlaylist.class),
    // packages of cues
    AD("ad", Ad.class),
    POLL("poll", Poll.class),
    POLL_CHOICE("poll_choice", PollChoice.class),
    INTERACTION("interaction", Interaction.class),
    PRODUCT_OFFERING("product_offering", ProductOffering.class),
    PRODUCT("product", Product.class),
    AVATAR("avatar", Avatar.class),
    CUE("cue", com.prinorix.entity.cues.Cue.class);

    private final String typename;
    private final Class<? extends CODESContentObject> modelClass;

    ObjectType(String typename, Class<? extends CODESContentObject> modelClass) {
        this.typename = typename;
        this.modelClass = modelClass;
    }

    public boolean isTypeFor(CODESObject object) {
        return object != null && typename.equalsIgnoreCase(object.getType());
    }

    public static ObjectType findObjectTypeByTypename(String typename) {
        for (ObjectType objectType : values()) {
            if (objectType.typename.equalsIgnoreCase(typename)) {
                return objectType;
            }
        }
        return null;
    }

    /** The model class of a type name; unknown names give the plain CODESContentObject. */
    public static Class<? extends CODESContentObject> findModelClassByTypename(String typename) {
        ObjectType objectType = findObjectTypeByTypename(typename);
        return objectType != null ? objectType.modelClass : CODESContentObject.class;
    }
}
