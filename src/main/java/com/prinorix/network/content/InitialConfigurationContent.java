/*
 * Gson fills the fields from the configuration JSON and leaves a field null when its key is
 * absent. Most getters hand the field back through t_2.h, so the caller treats each part as
 * optional. getOfsConfig returns the raw field, which may be null, and isOmidEnabled folds the
 * missing case into true. Nothing here merges the parts or checks them against each other.
 */
package com.prinorix.network.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import app.config2.AdapterConfig;
import app.config2.AuthConfig;
import app.config2.ConfigSection;
import app.config2.ContentResponse;
import app.config2.LaunchParameters;
import app.config2.NavItem;
import app.config2.Response;
import app.config2.SchemeConfig;
import app.config2.SocialConfig;
import app.config2.forms.FormInfo;
import app.config2.services.ServicesHolder;
import app.core.data.model.OfsConfig;
import l.a.t_2;

/** The remote configuration ("getconfiguration"); each part is optional. */
public class InitialConfigurationContent {

    @SerializedName("services")
    private ServicesHolder services;

    @SerializedName("routing_protocol")
    private String routingProtocol;

    @SerializedName("requests")
    private Map<String, Response> requests;

    @SerializedName("adapter")
    private AdapterConfig adapter;

    @SerializedName("sections")
    private List<ConfigSection> sections;

    @SerializedName("menu")
    private List<NavItem> menu;

    @SerializedName("authentication")
    private AuthConfig authentication;

    /**
     * Values stay as Gson's generic objects since the map type gives no structure: nested objects
     * arrive as maps and numbers as doubles.
     */
    @SerializedName("categories")
    private Map<String, Object> categories;

    @SerializedName("scheme")
    private SchemeConfig scheme;

    @SerializedName("forms")
    private Map<String, FormInfo> forms;

    @SerializedName("social")
    private SocialConfig social;

    @SerializedName("launch_parameters")
    private LaunchParameters launchParameters;

    /**
     * Boxed so a missing key stays null and can be told apart from an explicit false;
     * getLevelLockEnabled passes that null on through t_2.h.
     */
    @SerializedName("level_lock_enabled")
    private Boolean levelLockEnabled;

    @SerializedName("passthrough_params")
    private Map<String, String> passthroughParams;

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("radio_service")
    private ContentResponse radioService;

    @SerializedName("video_service")
    private ContentResponse videoService;

    @SerializedName("ofs_config")
    private OfsConfig ofsConfig;

    /**
     * Boxed for the same reason, but isOmidEnabled turns null into true, so only an explicit false
     * disables it.
     */
    @SerializedName("omid_enabled")
    private Boolean omidEnabled;

    public t_2<ServicesHolder> getServices() {
        return t_2.h(services);
    }

    public t_2<String> getRoutingProtocol() {
        return t_2.h(routingProtocol);
    }

    public t_2<Map<String, Response>> getRequests() {
        return t_2.h(requests);
    }

    public t_2<AdapterConfig> getAdapter() {
        return t_2.h(adapter);
    }

    public t_2<List<ConfigSection>> getSections() {
        return t_2.h(sections);
    }

    public t_2<List<NavItem>> getMenu() {
        return t_2.h(menu);
    }

    public t_2<AuthConfig> getAuthentication() {
        return t_2.h(authentication);
    }

    public t_2<Map<String, Object>> getCategories() {
        return t_2.h(categories);
    }

    public t_2<SchemeConfig> getScheme() {
        return t_2.h(scheme);
    }

    public t_2<Map<String, FormInfo>> getForms() {
        return t_2.h(forms);
    }

    public t_2<SocialConfig> getSocial() {
        return t_2.h(social);
    }

    public t_2<LaunchParameters> getLaunchParameters() {
        return t_2.h(launchParameters);
    }

    public t_2<Boolean> getLevelLockEnabled() {
        return t_2.h(levelLockEnabled);
    }

    public t_2<Map<String, String>> getPassthroughParams() {
        return t_2.h(passthroughParams);
    }

    public t_2<String> getSessionId() {
        return t_2.h(sessionId);
    }

    public t_2<ContentResponse> getRadioService() {
        return t_2.h(radioService);
    }

    public t_2<ContentResponse> getVideoService() {
        return t_2.h(videoService);
    }

    /**
     * Unlike the other getters it is not wrapped, so callers get null directly when the key is
     * missing.
     */
    public OfsConfig getOfsConfig() {
        return ofsConfig;
    }

    /** Unset counts as enabled. */
    public boolean isOmidEnabled() {
        // For example, null gives true, TRUE gives true and FALSE gives false; the ||
        // short-circuits, so the unboxing on the right never runs on null.
        return omidEnabled == null || omidEnabled;
    }
}
