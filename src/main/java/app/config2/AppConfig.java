/*
 * Holds app-wide configuration values, each field tied by its ConfigField annotation to a config
 * key such as "favorites_max" or "player_params". The getters turn the nullable boxed fields into
 * plain answers, mostly false, 0 or a fixed default string when a value is unset. Several getters
 * combine a field with outside state: build flags in AppConstants, ConfigManager's free-account,
 * display-config and adapter state, the country code on App.instance, and the distribution store
 * from the app's config provider. The class declares no setters, so the fields must be filled
 * before any getter is called; until then every getter returns its unset default.
 */
package app.config2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prinorix.app.App;

import app.common.AppConstants;
import app.config.ConfigManager;
import app.config2.annotation.ConfigField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Boxed fields keep an unset key apart from false or 0, which lets each getter choose what an
 * absent key means instead of relying on Java's primitive defaults.
 */
final public class AppConfig extends BaseConfigEntity {

    @ConfigField("bright_data_app_id") private String brightAppId;
    /**
     * Also serves as the fallback for getAccountDomain when account_domain is unset.
     */
    @ConfigField("checkout_domain") private String checkoutDomain;
    @ConfigField("image_base_url") private String imageBaseUrl;
    @ConfigField("account_domain") private String accountDomain;
    @ConfigField("data_file_name") private String dataFileName;
    @ConfigField("app_id") @Nullable private String appId;
    @ConfigField("bundle_id") private String bundleId;
    @ConfigField("gcm_sender_id") private String gcmSenderId;
    @ConfigField("support_email_address") private String supportEmailAddress;
    /**
     * No getter exposes this id; isCastEnabled only checks that it is non-null.
     */
    @ConfigField("google_cast_id") private String googleCastID;
    @ConfigField("tizen_channel") private String tizenChannel;
    @ConfigField("tizen_id") private String tizenID;
    @ConfigField("website_link") private String websiteLink;
    @ConfigField("app_store_link") private String appStoreLink;
    @ConfigField("discover_link") private String discoverLink;
    @ConfigField("discover_link_tablet") private String discoverLinkTablet;

    @Nullable @ConfigField("websockets_enabled") private Boolean webSocketEnabled;

    /**
     * Read only through isPremiumEnabled, which also requires ConfigManager.isFreeAccount() to be
     * true.
     */
    @Nullable @ConfigField("premium_enabled") private Boolean premiumEnabled;
    @ConfigField("premium_subscription_id") private String premiumSubscriptionId;
    @ConfigField("radio_subscription_id") private String radioSubscriptionId;
    @ConfigField("radio_details_path") private String radioDetailsPath;
    @Nullable @ConfigField("products_check_disabled") private Boolean productsCheckDisabled;
    @ConfigField("forgot_password_path") private String forgotPasswordPath;
    @Nullable @ConfigField("force_delete_account_menu_item") private Boolean forceDeleteAccountMenuItem;
    @ConfigField("bypass_purchases") @Nullable
    private Boolean bypassPurchases;

    /**
     * Keys are country codes or "all"; isLinearEnabled only tests that a key maps to a non-null
     * value, so the value's type and content are never inspected.
     */
    @Nullable @ConfigField("linear_enabled_countries")
    private HashMap<String, Object> linearEnabledCountries;

    @Nullable @ConfigField("slider_start_index")
    private Integer sliderStartIndex;

    @Nullable @ConfigField("animated_gifs_enabled")
    private Boolean animatedGifsEnabled;

    @Nullable @ConfigField("age_restrictions_enabled")
    private Boolean ageRestrictionsEnabled;

    @Nullable @ConfigField("age_gate_enabled") private Boolean ageGateEnabled;

    @Nullable @ConfigField(value = "coppa_enabled")
    private Boolean coppaEnabled;

    @Nullable @ConfigField(value = "content_sharing_enabled")
    private Boolean contentSharingEnabled;

    @Nullable @ConfigField("demo_mode_enabled")
    private Boolean demoModeEnabled;

    @Nullable @ConfigField(value = "jump_enabled")
    private Boolean jumpEnabled;

    @Nullable @ConfigField(value = "content_level_lock_disabled")
    private Boolean contentLevelLockDisabled;

    @Nullable @ConfigField(value = "content_state_lock_enabled")
    private Boolean contentStateLockEnabled;

    @Nullable @ConfigField(value = "content_completed_progress_lock_enabled")
    private Boolean contentCompletedProgressLockEnabled;

    @Nullable @ConfigField(value = "push_require_email_enabled")
    private Boolean pushRequireEmailEnabled;

    @Nullable @ConfigField("hide_overlays_on_home")
    private Boolean hideOverlaysOnHome;

    @Nullable @ConfigField("appirator_enabled")
    private Boolean appiratorEnabled;

    /**
     * Unset reads as 0 through getFavoritesMax, the same as an explicit zero.
     */
    @ConfigField(value = "favorites_max") @Nullable private Integer favoritesMax;
    @ConfigField(value = "favorites_enabled") @Nullable private Boolean favoritesEnabled;
    @Nullable @ConfigField("anonymous_resume_enabled") private Boolean anonymousResumeEnabled;
    @Nullable @ConfigField("search_max") private Integer searchMax;
    @Nullable @ConfigField("avatar_max") private Integer avatarMax;

    @Nullable @ConfigField("profile_enabled") private Boolean profileEnabled;

    @Nullable @ConfigField("language_settings_enabled")
    private Boolean languageSettingsEnabled;

    @Nullable @ConfigField("gamification_enabled")
    private Boolean gamificationEnabled;

    @Nullable
    @ConfigField("jwplayer_adapter_enabled")
    private Boolean isJwPlayerAdapterEnabled;

    @Nullable
    @ConfigField("jwplayer_force_svod_only_permissions")
    private Boolean jwplayerForceSvodOnlyPermissions;

    @Nullable
    @ConfigField("jwplayer_force_svod_premium_checkout")
    private Boolean jwplayerForceSvodPremiumCheckout;

    @ConfigField("jwplayer_recent_id") private String jwplayerRecentId;
    @ConfigField("jwplayer_favorites_id") private String jwplayerFavoritesId;
    @ConfigField("jwplayer_categories_id") private String jwPlayerCategoriesId;
    @ConfigField("jwplayer_featured_id") private String jwPlayerFeaturedId;
    @ConfigField("jwplayer_search_id") private String jwPlayerSearchId;


    @ConfigField("edge_margin") private Integer edgeMargin;
    @Nullable @ConfigField("static_pages_enabled") private Boolean staticPagesEnabled;
    @ConfigField("static_root_path") private String staticRootPath;
    @Nullable @ConfigField("qr_codes_disabled") private Boolean qrCodeDisabled;
    @Nullable @ConfigField("empty_controllers_header_enabled") private Boolean emptyControllersHeaderEnabled;

    /**
     * Not marked Nullable, but getAssetsSuggestionMax still null-checks it and returns 0 when
     * unset.
     */
    @ConfigField(value = "assets_suggestions_max") private Integer assetsSuggestionMax;
    @Nullable @ConfigField(value = "assets_suggestions_enabled") private Boolean assetsSuggestionsEnabled;
    @Nullable @ConfigField("playback_options_enabled") private Boolean playbackOptionsEnabled;
    @Nullable @ConfigField("count_label_first") private Boolean countLabelFirst;

    @Nullable @ConfigField("video_rotation_enabled") private Boolean videoRotationEnabled;
    @Nullable @ConfigField("video_background_audio_enabled") private Boolean videoBackgroundAudioEnabled;
    @Nullable @ConfigField("video_background_audio_allow_avod") private Boolean videoBackgroundAudioAllowAvod;
    @Nullable @ConfigField("video_detail_view_enabled") private Boolean videoDetailViewEnabled;
    @Nullable @ConfigField("episode_detail_view_enabled") private Boolean episodeDetailViewEnabled;
    @Nullable @ConfigField("ads_skip_preroll_on_resume") private Boolean adsSkipPrerollOnResume;
    /**
     * Only whether this key is set is exposed, through isAutoResumeAfterPhoneCallUnset; the stored
     * value itself has no getter.
     */
    @Nullable @ConfigField("autoresume_after_phone_call") private Boolean autoResumeAfterPhoneCall;

    /**
     * Free-form string returned as is unless CELLULAR_MAX_FLAG overrides it in the getter.
     */
    @Nullable
    @ConfigField("video_resolution_cellular_max")
    private String videoResolutionCellularMax;

    @Nullable @ConfigField("video_resolution_selector_enabled")
    private Boolean videoResolutionSelectorEnabled;

    @ConfigField("slider_auto_advance_interval") private Integer sliderAutoAdvanceInterval;

    @ConfigField("fabric_enabled") @Nullable private Boolean fabricEnabled;
    @ConfigField("comscore_id") private String comScoreId;
    @ConfigField("comscore_secret") private String comScoreSecret;
    @ConfigField("comscore_app_name") private String comScoreAppName;

    @ConfigField("jwplayer_userlists_thumbnail_format") private String jwplayerUserlistsThumbnailFormat;
    @ConfigField("jwplayer_search_thumbnail_format") private String jwplayerSearchThumbnailFormat;

    @Nullable @ConfigField(value = "reverse_item_count_enabled") private Boolean reverseItemCountEnabled;
    @ConfigField(value = "vizbee_id") private String vizbeeID;
    @Nullable @ConfigField("search_playlist_id") private String searchPlaylistId;
    @Nullable @ConfigField("cast_enabled") private Boolean castEnabled;
    @Nullable @ConfigField("use_local_premium_html") private Boolean useLocalPremiumHtml;

    @ConfigField("adjust_app_token") @Nullable private String adjustAppToken;
    @ConfigField(listOf = String.class, value = "adjust_enabled_events") @Nullable private List<String> adjustEnabledEvents;
    @ConfigField(mapOf = String.class, value = "adjust_event_tokens") @Nullable private Map<String, String> adjustEventTokens;

    @ConfigField("adjust_s2s_token") @Nullable private String adjustS2SToken;
    @ConfigField("adjust_app_token_amazon") @Nullable private String adjustAmazonAppToken;
    @ConfigField(mapOf = String.class, value = "adjust_event_tokens_amazon") @Nullable private Map<String, String> adjustAmazonEventTokens;
    @ConfigField("adjust_s2s_token_amazon") @Nullable private String adjustAmazonS2SToken;

    @ConfigField("appsflyer_dev_key") @Nullable private String appsFlyerDevId;
    @ConfigField(listOf = String.class, value = "appsflyer_enabled_events") @Nullable private List<String> appsFlyerEnabledEvents;

    @ConfigField("facebook_app_id") @Nullable private String facebookAppId;

    @ConfigField("nodle_public_key") @Nullable private String nodlePublicKey;
    @ConfigField("kochava_id") @Nullable private String kochavaId;
    @ConfigField("kochava_id_amazon") @Nullable private String kochavaIdAmazon;
    @ConfigField(listOf = String.class, value = "kochava_enabled_events") @Nullable private List<String> kochavaEnabledEvents;


    @ConfigField("jio_ads_spot_key") private String jioAdsSpotKey;
    @ConfigField("has_offers_id") private String hasOffersId;
    @ConfigField("has_offers_key") private String hasOffersKey;

    @Nullable @ConfigField("innovid_enabled") private Boolean innovidEnabled;

    /**
     * Float, like downloadLife, so the getters return fractional values and 0f when unset.
     */
    @ConfigField("download_max") @Nullable private Float downloadMax;
    @ConfigField("download_life") @Nullable private Float downloadLife;
    @ConfigField("upload_timeout") @Nullable private Integer uploadTimeout;

    @ConfigField(value = "google_pal_disabled") @Nullable private Boolean googlePalDisabled;
    @ConfigField("omsdk_enabled") @Nullable private Boolean omsdkEnabled;
    @ConfigField("vast_enabled") @Nullable private Boolean vastEnabled;
    @ConfigField("truex_enabled") @Nullable private Boolean truexEnabled;

    @ConfigField("downloads_enabled") @Nullable private Boolean downloadsEnabled;
    @ConfigField("playlists_enabled") @Nullable private Boolean playListsEnabled;
    @ConfigField("record_save_enabled") @Nullable private Boolean recordSaveEnabled;
    @ConfigField("record_upload_enabled") @Nullable private Boolean recordUploadEnabled;
    /**
     * record_min, record_max and record_rendition_max are Floats; only the rendition maximum is
     * truncated to an int by its getter.
     */
    @ConfigField("record_min") @Nullable private Float recordMin;
    @ConfigField("record_max") @Nullable private Float recordMax;
    @ConfigField("record_rendition_max") @Nullable private Float recordRenditionMax;

    @ConfigField("social_network_enabled") @Nullable private Boolean socialNetworkEnabled;
    @ConfigField("social_pull_to_refresh_enabled") @Nullable private Boolean socialPullToRefreshEnabled;

    @Nullable @ConfigField("cmp_sourcepoint_account_id") private String cmpSourcePointAccountId;
    @Nullable @ConfigField("cmp_sourcepoint_property_id") private String cmpSourcePointPropertyId;
    @Nullable @ConfigField("cmp_sourcepoint_property_name") private String cmpSourcePointPropertyName;
    @Nullable @ConfigField("cmp_sourcepoint_gdpr_pm_id") private String cmpSourcePointGDPRPMId;

    @Nullable @ConfigField("cmp_sourcepoint_property_id_amazon") private String cmpSourcePointPropertyIdAmazon;
    @Nullable @ConfigField("cmp_sourcepoint_property_name_amazon") private String cmpSourcePointPropertyNameAmazon;
    @Nullable @ConfigField("cmp_sourcepoint_gdpr_pm_id_amazon") private String cmpSourcePointGDPRPMIdAmazon;

    @Nullable @ConfigField("default_thumbnail_format") private String defaultThumbnailFormat;

    @Nullable @ConfigField("firebase_analytics_enabled") private Boolean firebaseAnalyticsEnabled;

    @Nullable @ConfigField("datazoom_id") private String dataZoomId;
    @Nullable @ConfigField("datazoom_id_amazon") private String dataZoomIdAmazon;
    @Nullable @ConfigField("version_check_disabled") private Boolean versionCheckDisabled;
    @Nullable @ConfigField("facebook_auto_log_disabled") private Boolean facebookAutoLogDisabled;
    @Nullable @ConfigField("lifecycle_tracker_key") private String lifecycleTrackerKey;
    @Nullable @ConfigField("reload_on_resume") private Boolean reloadOnResume;
    @Nullable @ConfigField("terms_url") private String termsUrl;
    @Nullable @ConfigField("assets_screen_enabled") private Boolean assetsScreenEnabled;
    @Nullable @ConfigField("player_connection_enabled") private Boolean playerConnectionEnabled;
    @Nullable @ConfigField("resume_on_focus_gain") private Boolean resumeOnFocusGain;
    /**
     * Exposed through getParams, which substitutes an empty map when this is null.
     */
    @ConfigField(mapOf = String.class, value = "player_params") @Nullable private Map<String, String> params;

    // A build flag above 1 replaces the configured Sourcepoint values
    public String getCmpSourcePointAccountId() {
        if (AppConstants.CMP_FLAG.intValue() > 1) return "YOUR_SOURCEPOINT_ACCOUNT_ID";
        return cmpSourcePointAccountId;
    }

    public String getCmpSourcePointPropertyId() {
        // Uses the same CMP_FLAG test as the account id, so the four getters switch together: with
        // CMP_FLAG at 1 or 0 every one returns its configured field, possibly null.
        if (AppConstants.CMP_FLAG.intValue() > 1) return "YOUR_SOURCEPOINT_PROPERTY_ID";
        return cmpSourcePointPropertyId;
    }

    public String getCmpSourcePointPropertyName() {
        if (AppConstants.CMP_FLAG.intValue() > 1) return "YOUR_SOURCEPOINT_PROPERTY_NAME";
        return cmpSourcePointPropertyName;
    }

    public String getCmpSourcePointGdprPmId() {
        if (AppConstants.CMP_FLAG.intValue() > 1) return "YOUR_SOURCEPOINT_GDPR_PM_ID";
        return cmpSourcePointGDPRPMId;
    }

    public boolean hasVizbeeId() {
        // TextUtils.isEmpty treats null and "" alike, so an empty vizbee_id counts as absent here
        // while getVizbeeId still returns the raw value.
        return !TextUtils.isEmpty(vizbeeID);
    }

    public String getVizbeeId() {
        return vizbeeID;
    }

    /** The playlist the TV channel shows instead of the newest videos; null when none. */
    public String getSearchPlaylistId() {
        return searchPlaylistId;
    }

    public boolean isReverseItemCountEnabled(){
        // Null-safe unboxing: an unset key reads as false, the rule followed by most boolean
        // getters below.
        return reverseItemCountEnabled != null && reverseItemCountEnabled;
    }

    public String getJwplayerSearchThumbnailFormat() {
        // Only null falls back to "widescreen"; an empty string from config is passed through
        // unchanged.
        return jwplayerSearchThumbnailFormat == null ? "widescreen" : jwplayerSearchThumbnailFormat;
    }

    public String getJwplayerUserlistsThumbnailFormat() {
        return jwplayerUserlistsThumbnailFormat == null ? "widescreen" : jwplayerUserlistsThumbnailFormat;
    }

    public boolean isSocialNetworkEnabled() {
        // The ternary gives the same result as the null-and-value form used elsewhere: unset means
        // false.
        return socialNetworkEnabled == null ? false : socialNetworkEnabled;
    }

    public boolean isSocialPullToRefreshEnabled() {
        return socialPullToRefreshEnabled != null && socialPullToRefreshEnabled;
    }

    public boolean isRecordSaveEnabled() {
        return recordSaveEnabled != null && recordSaveEnabled;
    }

    public boolean isRecordUploadEnabled() {
        return recordUploadEnabled != null && recordUploadEnabled;
    }

    public float getRecordMin() {
        // Unset minimum and maximum both read 0f, so a caller cannot tell an unset limit from an
        // explicit zero.
        return recordMin != null ? recordMin : 0f;
    }

    public float getRecordMax() {
        return recordMax != null ? recordMax : 0f;
    }

    public int getRecordRenditionMax() {
        // The Float is truncated toward zero, e.g. 12.9 gives 12; unset gives 30, unlike the other
        // numeric getters, which default to 0.
        return recordRenditionMax != null ? recordRenditionMax.intValue() : 30;
    }

    public float getDownloadMax() {
        // Unset reads as 0f, as does getDownloadLife below.
        return downloadMax != null ? downloadMax : 0f;
    }

    public float getDownloadLife() {
        return downloadLife != null ? downloadLife : 0f;
    }

    public boolean isVastEnabled() {
        return vastEnabled != null && vastEnabled;
    }

    public boolean isGooglePalDisabled() {
        return googlePalDisabled != null && googlePalDisabled;
    }

    public boolean isTruexEnabled() {
        // Because && binds tighter than ||, this is TRUEX_FLAG > 0 OR (truex_enabled set and
        // true); a positive build flag returns true even when config says false.
        return (AppConstants.TRUEX_FLAG > 0) || truexEnabled != null && truexEnabled;
    }

    public boolean isInnovidEnabled() {
        // Same shape as isTruexEnabled: a positive INNOVID_FLAG wins over any config value,
        // including an explicit false.
        return (AppConstants.INNOVID_FLAG > 0) || innovidEnabled != null && innovidEnabled;
    }

    public boolean isFabricEnabled() {
        return fabricEnabled != null && fabricEnabled;
    }

    public boolean isHideOverlaysOnHome() { return hideOverlaysOnHome != null && hideOverlaysOnHome; }

    public boolean isEmptyControllersHeaderEnabled() {
        return emptyControllersHeaderEnabled != null && emptyControllersHeaderEnabled;
    }

    public boolean isQrCodeDisabled() {
        // A positive QR_CODE_FLAG always yields false, so codes stay enabled whatever config says;
        // with the flag at 0 or below, qr_codes_disabled must be set to true.
        return AppConstants.QR_CODE_FLAG.intValue() <= 0 && qrCodeDisabled != null && qrCodeDisabled;
    }

    public boolean isPremiumEnabled() {
        // isFreeAccount is queried even when the flag is unset; premium needs both the flag true
        // and the account check true, e.g. flag true with isFreeAccount false gives false.
        boolean isFreeAccount = ConfigManager.isFreeAccount();
        return (premiumEnabled != null && premiumEnabled) && isFreeAccount;
    }

    public boolean isProductsCheckDisabled() {
        return productsCheckDisabled != null && productsCheckDisabled;
    }

    public boolean isUseLocalPremiumHtml() {
        return useLocalPremiumHtml != null && useLocalPremiumHtml;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public String getForgotPasswordPath() {
        return forgotPasswordPath;
    }

    public String getPremiumSubscriptionId() {
        return premiumSubscriptionId;
    }

    public String getHasOffersId() {
        return hasOffersId;
    }

    public String getHasOffersKey() {
        return hasOffersKey;
    }

    public String getJwplayerRecentId() {
        return jwplayerRecentId;
    }

    public String getJwplayerFavoritesId() {
        return jwplayerFavoritesId;
    }

    /** Base URL of the app's images, such as the launch screen posters. */
    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public String getCheckoutDomain() {
        return checkoutDomain;
    }

    public String getAccountDomain() {
        // An unset account_domain falls back to checkoutDomain; if both are null the result is
        // null.
        return accountDomain != null ? accountDomain : checkoutDomain;
    }

    public boolean isLanguageSettingsEnabled() {
        return languageSettingsEnabled != null && languageSettingsEnabled;
    }

    public String getAdjustAppToken() {
        return adjustAppToken;
    }

    public List<String> getAdjustEnabledEvents() {
        return adjustEnabledEvents;
    }

    public Map<String, String> getAdjustEventTokens() {
        return adjustEventTokens;
    }

    public String getAdjustS2SToken() {
        return adjustS2SToken;
    }

    public String getAppsFlyerDevId() {
        return appsFlyerDevId;
    }

    public List<String> getAppsFlyerEnabledEvents() {
        return appsFlyerEnabledEvents;
    }

    public String getFacebookAppId() {
        return facebookAppId;
    }

    public int getFavoritesMax() {
        // Unset reads as 0; unboxing is guarded, so no NullPointerException.
        return favoritesMax != null ? favoritesMax : 0;
    }

    public int getAssetsSuggestionMax() {
        // Unset reads as 0, even though assetsSuggestionsEnabled may still be true.
        return assetsSuggestionMax != null ? assetsSuggestionMax : 0;
    }

    /** A details screen's last group row is followed by the suggestions row. */
    public boolean isAssetsSuggestionsEnabled() {
        return assetsSuggestionsEnabled != null && assetsSuggestionsEnabled;
    }

    /** Clicking an item offers playback options instead of playing it. */
    public boolean hasPlaybackOptions() {
        return playbackOptionsEnabled != null && playbackOptionsEnabled;
    }

    /** Details lines read "Episodes: 12" instead of "12 episodes". */
    public boolean showCountLabelFirst() {
        return countLabelFirst != null && countLabelFirst;
    }

    public int getAvatarMax() {
        // Unset reads as 0, the same default as getSearchMax.
        return avatarMax != null ? avatarMax : 0;
    }

    public String getAppStoreLink() {
        return appStoreLink;
    }

    public int getSearchMax() {
        return searchMax != null ? searchMax : 0;
    }

    /** The page of the featured carousel shown first. */
    public int getSliderStartIndex() {
        return sliderStartIndex != null ? sliderStartIndex : 0;
    }

    public int getSliderAutoAdvanceInterval() {
        // Unset reads as 0; the unit of the interval is not set by this class.
        return sliderAutoAdvanceInterval != null ? sliderAutoAdvanceInterval : 0;
    }

    public Boolean getStaticPagesEnabled() {
        // Unlike the other flags this returns the boxed value, so callers must handle null when
        // static_pages_enabled is unset.
        return staticPagesEnabled;
    }

    public String getStaticRootPath() {
        return staticRootPath;
    }

    public String getSupportEmailAddress() {
        return supportEmailAddress;
    }
    
    public boolean hasPaidAccess() {
        ConfigManager.isFreeAccount();
        ((Boolean) ConfigManager.getDisplayConfig().f(AppTheme::isGeneralShowMinimalDetails).j(Boolean.FALSE)).booleanValue();
        return false;
    }

    public boolean isContentLevelLockDisabled() {
        // Unset reads as false, so the content-level lock stays in force unless the key is
        // explicitly true.
        return contentLevelLockDisabled != null && contentLevelLockDisabled;
    }

    public boolean isContentStateLockEnabled() {
        return contentStateLockEnabled != null && contentStateLockEnabled;
    }

    public boolean isContentCompletedProgressLockEnabled() {
        return contentCompletedProgressLockEnabled != null && contentCompletedProgressLockEnabled;
    }

    public boolean isAgeGateEnabled() {
        return ageGateEnabled != null && ageGateEnabled;
    }

    public boolean isAgeRestrictionsEnabled() {
        return ageRestrictionsEnabled != null && ageRestrictionsEnabled;
    }

    public boolean isCoppaEnabled() {
        // COPPA also gates getDataZoomId and getBrightAppId, which return no id at all when this
        // is true.
        return coppaEnabled != null && coppaEnabled;
    }

    public boolean isPushRequireEmailEnabled() {
        return pushRequireEmailEnabled != null && pushRequireEmailEnabled;
    }

    public boolean isGamificationEnabled() {
        return gamificationEnabled != null && gamificationEnabled;
    }

    public boolean isForceDeleteAccountMenuItem() {
        return forceDeleteAccountMenuItem != null && forceDeleteAccountMenuItem;
    }

    @Nullable
    public Boolean getJwplayerForceSvodOnlyPermissions() {
        // The null-safe test autoboxes to TRUE or FALSE, so an unset key yields FALSE rather than
        // null.
        return jwplayerForceSvodOnlyPermissions != null && jwplayerForceSvodOnlyPermissions;
    }

    @Nullable
    public Boolean getJwplayerForceSvodPremiumCheckout() {
        return jwplayerForceSvodPremiumCheckout != null && jwplayerForceSvodPremiumCheckout;
    }

    public boolean isVideoBackgroundAudioEnabled() {
        // Background audio and its AVOD allowance are separate keys; each reads false when unset.
        return videoBackgroundAudioEnabled != null && videoBackgroundAudioEnabled;
    }

    public boolean isVideoBackgroundAudioAllowAvod() {
        return videoBackgroundAudioAllowAvod != null && videoBackgroundAudioAllowAvod;
    }

    public boolean isVideoDetailViewEnabled() {
        return videoDetailViewEnabled != null && videoDetailViewEnabled;
    }

    public boolean isEpisodeDetailViewEnabled() {
        // A visible banner, as read through the display config chain, turns episode detail view
        // off whatever episode_detail_view_enabled says.
        boolean isBannerVisible = (boolean) ConfigManager.getDisplayConfig().f(AppTheme::isBannerVisible).j(false);
        return !isBannerVisible && (episodeDetailViewEnabled != null && episodeDetailViewEnabled);
    }

    public boolean isProfileEnabled() {
        boolean isFreeAccount = ConfigManager.isFreeAccount();
        // Same gate as isPremiumEnabled: the profile flag must be true and
        // ConfigManager.isFreeAccount() must also return true.
        return (profileEnabled != null && profileEnabled) && isFreeAccount;
    }

    public boolean isFavoritesEnabled() {
        boolean isFreeAccount = ConfigManager.isFreeAccount();
        // Three conditions must hold: the favorites flag, the free-account check, and the adapter
        // test. A null adapter passes; otherwise its capabilities must be non-null and support
        // favorites, e.g. an adapter with null capabilities gives false.
        return (favoritesEnabled != null && favoritesEnabled) && isFreeAccount
                && (ConfigManager.getAdapter() == null
                || ConfigManager.getAdapter().getCapabilities() != null
                && ConfigManager.getAdapter().getCapabilities().supportsFavorites());
    }

    public String getJwPlayerSearchId() {
        return jwPlayerSearchId;
    }

    public String getJwPlayerFeaturedId() {
        return jwPlayerFeaturedId;
    }

    public String getComScoreAppName() {
        return comScoreAppName;
    }

    public String getComScoreId() {
        return comScoreId;
    }

    public boolean isCastEnabled() {
        // Requires google_cast_id to be present (any non-null string, even empty) and cast_enabled
        // to be true; either missing gives false.
        return googleCastID != null && (castEnabled != null && castEnabled);
    }

    public String getVideoResolutionCellularMax() {
        // A positive CELLULAR_MAX_FLAG pins the result to "720p"; otherwise the configured string
        // is returned and may be null.
        return AppConstants.CELLULAR_MAX_FLAG.intValue() > 0 ? "720p" : videoResolutionCellularMax;
    }

    public boolean isVideoRotationEnabled() {
        // Linear availability for the current country forces rotation on, even when
        // video_rotation_enabled is false.
        return isLinearEnabled() || (videoRotationEnabled != null && videoRotationEnabled);
    }

    public boolean isAutoResumeAfterPhoneCallUnset() {
        // True only when the key was absent; an explicit false or true both give false here.
        return autoResumeAfterPhoneCall == null;
    }

    public boolean isAnonymousResumeEnabled() { return anonymousResumeEnabled != null && anonymousResumeEnabled; }

    public String getBundleId() {
        return bundleId;
    }

    public boolean isAdsSkipPrerollOnResume() {
        return adsSkipPrerollOnResume != null ? adsSkipPrerollOnResume : false;
    }

    public boolean isGifViewEnabled() {
        // A positive GIF_FLAG enables GIFs regardless of config, as with the TRUEX and INNOVID
        // flags.
        return AppConstants.GIF_FLAG > 0 || animatedGifsEnabled != null && animatedGifsEnabled;
    }


    public boolean isLinearEnabled() {
        // The app instance, its country code and the map must all be non-null. Then "all" with a
        // non-null value enables every country, e.g. {"all": 1}; otherwise the current code needs
        // a non-null entry, so {"de": null} with country "de" still gives false.
        if(App.instance != null && App.instance.getCountryCode() != null && this.linearEnabledCountries != null) {
            return (this.linearEnabledCountries.containsKey("all") &&
                    this.linearEnabledCountries.get("all") != null) ||
                    (this.linearEnabledCountries.containsKey(App.instance.getCountryCode()) &&
                            this.linearEnabledCountries.get(App.instance.getCountryCode()) != null);
        }
        // No app instance, no country code, or no configured map all mean linear is off.
        return false;
    }

    public boolean getBypassPurchases() {
        return bypassPurchases != null && bypassPurchases;
    }


    public String getComScoreSecret() {
        return comScoreSecret;
    }

    public Boolean isOmsdkEnabled() {
        // Declared Boolean but built from a null-safe test, so the result is TRUE or FALSE, never
        // null.
        return omsdkEnabled != null && omsdkEnabled;
    }

    public boolean isFacebookAutoLogDisabled() {
        return facebookAutoLogDisabled != null && facebookAutoLogDisabled;
    }

    public String getLifecycleTrackerKey() {
        return lifecycleTrackerKey;
    }

    public boolean shouldReloadOnResume() {
        return reloadOnResume != null && reloadOnResume;
    }

    public boolean isAssetsScreenEnabled() {
        return assetsScreenEnabled != null && assetsScreenEnabled;
    }

    public boolean isPlayerConnectionEnabled() {
        return playerConnectionEnabled != null && playerConnectionEnabled;
    }

    public boolean isResumeOnFocusGain() {
        return resumeOnFocusGain != null && resumeOnFocusGain;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    /** Settings of the content adapter's player, such as "drm_policy_id"; empty when unset. */
    public Map<String, String> getParams() {
        // When unset, a new empty HashMap is returned on each call, so entries a caller adds to it
        // are not kept.
        return params != null ? params : new HashMap<>();
    }

    public boolean isVersionCheckDisabled() {
        return versionCheckDisabled != null && versionCheckDisabled;
    }

    public boolean isFirebaseAnalyticsEnabled() {
        return firebaseAnalyticsEnabled != null && firebaseAnalyticsEnabled;
    }

    public String getNodlePublicKey() {
        return nodlePublicKey;
    }

    public String getKochavaId() {
        try {
            // Any exception along the App.instance.core lookup chain, including a null link, is
            // caught so the method can still return the default id.
            String store = App.instance.core.getConfigProvider().getConfig().getDistribution().getStore();
            // kochavaIdAmazon is returned only when the store test passes and that id is set;
            // every other path returns kochavaId, which may be null.
            if (store != null && store == "amazon" && kochavaIdAmazon != null) {
                return kochavaIdAmazon;
            }
        } catch (Exception e) {
            // store unknown, fall back to the default id
        }
        return kochavaId;
    }

    public List<String> getKochavaEnabledEvents() {
        return kochavaEnabledEvents;
    }

    public String getDataZoomId() {
        // COPPA is checked first, so it overrides both the build flag and the store-specific id.
        if (isCoppaEnabled()) return null;
        // A DATAZOOM_FLAG above 1 returns the fixed literal before the store lookup runs; a flag
        // of 1 or 0 falls through.
        if (AppConstants.DATAZOOM_FLAG.intValue() > 1) return "YOUR_DATAZOOM_ID";
        try {
            String store = App.instance.core.getConfigProvider().getConfig().getDistribution().getStore();
            // Same selection as getKochavaId: dataZoomIdAmazon only when the store test passes and
            // it is set, otherwise dataZoomId.
            if (store != null && store == "amazon" && dataZoomIdAmazon != null) {
                return dataZoomIdAmazon;
            }
        } catch (Exception e) {
            // store unknown, fall back to the default id
        }
        return dataZoomId;
    }

    public String getBrightAppId() {
        // Unlike getDataZoomId, COPPA here yields an empty string, not null.
        if (isCoppaEnabled()) {
            return "";
        }
        try {
            String store = App.instance.core.getConfigProvider().getConfig().getDistribution().getStore();
            // A null store or one failing the store test returns "" before BRIGHT_DATA_FLAG is
            // consulted; a lookup exception instead continues to the flag check, so a failed
            // lookup and a missing store give different results.
            if (store == null || store != "amazon") {
                return "";
            }
        } catch (Exception e) {
            // store unknown, continue with the configured id
        }
        // Reached only past the COPPA and store checks; a positive BRIGHT_DATA_FLAG then returns
        // the fixed literal instead of brightAppId.
        if (AppConstants.BRIGHT_DATA_FLAG.intValue() > 0) {
            return "YOUR_BRIGHT_DATA_APP_ID";
        }
        // The configured brightAppId, returned as is and possibly null when the key is unset.
        return brightAppId;
    }
}
