/*
 * A user profile parsed as content: screen name, first name, avatar URL and id, permission strings
 * and social data. Gson alone sets the fields, and getUsername returns the same screen name as
 * getScreenName.
 */
package com.prinorix.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.profile.UserSocial;

import l.a.t_2;

public class UserInfo extends CODESContentObject {

    @SerializedName("screenname")
    protected String screenName;
    /** Avatar image URL. */
    @SerializedName("avatar")
    protected String avatar;
    @SerializedName("avatar_id")
    protected String avatarId;
    /**
     * Permission names as sent by the backend; the field stays null when the key is missing.
     */
    @SerializedName("permissions")
    protected List<String> permissions;
    @SerializedName("social")
    protected UserSocial social;
    @SerializedName("first_name")
    protected String firstName;

    public String getScreenName() {
        return screenName;
    }

    public String getFirstName() {
        return firstName;
    }

    /** The name the user signs in with: the screen name. */
    public String getUsername() {
        return screenName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * Hands out the social field wrapped through t_2.h rather than the bare reference.
     */
    public t_2<UserSocial> getSocial() {
        return t_2.h(social);
    }
}
