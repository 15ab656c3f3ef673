/*
 * Holds the app's theme and layout settings as nullable boxed fields. Each field is filled from
 * the JSON key named in its @JsonField.Name annotation, and public getters turn the raw values
 * into what views need. The getters handle a null field in a few recurring ways: most boolean
 * flags read false unless the field holds true, numbers fall back to fixed literals, colour
 * strings go through AppUtils.parseColor or AppUtils.parseColorOrDefault, and many sizes pass
 * through AppUtils.dpToPx. Many getters fall back on other getters, chiefly getTextColorValue,
 * getAppColorValue, getEdgeMarginValue, getDividerHeightValue and getFocusBorderColorValue, so
 * changing one of those shifts every dependent value. A few getters also read global state
 * (ConfigLoader, the App session user, Android resources), and no getter assigns a field.
 */
package app.config2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.prinorix.app.App;

import app.config.ConfigLoader;
import app.common.AppConstants;
import app.ui.helpers.AppUtils;
import app.main.user.account.UserSession;
import app.user.account.AccountManager;
import lib.json.JsonConverter;
import l.a.t_2;

/**
 * Extends ConfigModel, and the annotated fields are the JSON keys it maps. No field has an
 * initializer, so each one stays null until the JSON sets it, and every getter below must handle
 * that null.
 */
public final class AppTheme extends ConfigModel {

    /**
     * Added only in getTableRowPosterHeightTvValue, to the raw configured value without any dp
     * conversion. For example, a configured 120 is returned as 123f. The other three TV row height
     * getters do not add it.
     */
    private static final int TV_TABLE_HEIGHT_PADDING = 3;

    @JsonField.Name("assets_use_light_style")
    private Boolean assetUseLightStyle;

    @JsonField.Name("assets_show_details")
    private Boolean assetsShowDetails;

    @JsonField.Name("ads_full_duration_enabled")
    private Boolean adsFullDurationEnabled;

    @JsonField.Name("details_title_autoresize_disabled")
    private Boolean detailsTitleAutoresizeDisabled;

    @JsonField.Name("buffering_indicator_enabled")
    private Boolean bufferingIndicatorEnabled;

    /**
     * Read through getCuesHelpOverlayShowCount, which turns a missing value into 0.
     */
    @JsonField.Name("cues_help_overlay_show_count")
    private Integer cuesHelpOverlayShowCount;

    @JsonField.Name("keyboard_background_color")
    private String keyboardBackgroundColor;

    @JsonField.Name("keyboard_text_color")
    private String keyboardTextColor;

    /**
     * When unset, getPostBackgroundColorValue passes the text colour with alpha 0.1 as the last
     * argument of its chain.
     */
    @JsonField.Name("post_background_color")
    private String postBackgroundColor;

    @JsonField.Name("tv_dark_blur_enabled")
    private Boolean tvDarkBlurEnabled;

    @JsonField.Name("tv_form_background_color")
    private String tvFormBackgroundColor;

    @JsonField.Name("tv_settings_background_color")
    private String tvSettingsBackgroundColor;

    /**
     * Used as a plain integer by getPostSpacingValue; unlike edge_margin, it is never passed
     * through AppUtils.dpToPx.
     */
    @JsonField.Name("post_spacing")
    private Integer postSpacing;

    @JsonField.Name("login_icon_enabled")
    private Boolean loginIconEnabled;

    @JsonField.Name("enable_quick_post")
    private Boolean enableQuickPost;

    @JsonField.Name("leaderboard_show_level")
    private Boolean leaderboardShowLevel;

    @JsonField.Name("leaderboard_show_rank")
    private Boolean leaderboardShowRank;

    @JsonField.Name("post_reactions_bar_enabled")
    private Boolean postReactionsBarEnabled;

    @JsonField.Name("stats_dividers_enabled")
    private Boolean statsDividersEnabled;

    @JsonField.Name("stats_header_level_name_disabled")
    private Boolean statsHeaderLevelNameDisabled;

    @JsonField.Name("stats_header_progress_details_enabled")
    private Boolean statsHeaderProgressDetailsEnabled;

    @JsonField.Name("stats_background_color")
    private String statsBackgroundColor;

    @JsonField.Name("gamification_state_overlay_enabled")
    private Boolean gamificationStateOverlayEnabled;

    @JsonField.Name("show_results_poll_state_overlay")
    private Boolean showResultsPollStateOverlay;

    @JsonField.Name("emphasized_text_underline_thickness")
    private Integer emphasizedTextUnderlineThickness;

    /**
     * Either a colour string, recognised by containing "#", or a drawable resource base name.
     * getAppBackgroundForDevice treats the two cases differently.
     */
    @JsonField.Name("app_background")
    private String appBackground;

    /**
     * Base colour for many fallbacks, including the message options background, nav stripe colour,
     * menu indicator, showcase page header, product option text and post status attribute colour.
     */
    @JsonField.Name("app_color")
    private String appColor;

    @JsonField.Name("app_error_font")
    private String appErrorFont;

    @JsonField.Name("app_error_font_color")
    private String appErrorFontColor;

    @JsonField.Name("app_error_font_size")
    private String appErrorFontSize;

    /**
     * Must hold a plain integer string, because getAppPagerTitleFontSizeValue runs it through
     * Integer.parseInt.
     */
    @JsonField.Name("app_pager_title_font_size")
    private String appPagerTitleFontSize;

    @JsonField.Name("app_banner_font_color")
    private String appBannerFontColor;

    @JsonField.Name("app_banner_font_size")
    private String appBannerFontSize;

    @JsonField.Name("app_banner_font")
    private String appBannerFont;

    @JsonField.Name("app_banner_details_font")
    private String appBannerDetailsFont;

    /**
     * Only a null value falls back to app_color in getAppColorContrastingValue. An empty string is
     * passed to the parser as it is.
     */
    @JsonField.Name("app_color_contrasting")
    private String appColorContrasting;

    @JsonField.Name("app_primary_font")
    private String appPrimaryFont;

    @JsonField.Name("app_primary_font_color")
    private String appPrimaryFontColor;

    @JsonField.Name("app_primary_font_size")
    private String appPrimaryFontSize;

    @JsonField.Name("app_primary_italic_font")
    private String appPrimaryItalicFont;

    @JsonField.Name("app_secondary_color")
    private String appSecondaryColor;

    @JsonField.Name("app_secondary_font")
    private String appSecondaryFont;

    @JsonField.Name("app_secondary_font_color")
    private String appSecondaryFontColor;

    @JsonField.Name("app_secondary_font_size")
    private String appSecondaryFontSize;

    @JsonField.Name("app_secondary_italic_font")
    private String appSecondaryItalicFont;

    @JsonField.Name("app_vary_scheme_color")
    private Boolean appVarySchemeColor;

    @JsonField.Name("app_vary_stripe_color")
    private Boolean appVaryStripeColor;

    @JsonField.Name("app_gradient_color_1")
    private String appGradientColor1;

    @JsonField.Name("app_gradient_color_2")
    private String appGradientColor2;

    /**
     * Returned unconverted by getBannerHeight, so it is whatever unit the JSON uses; 0f when
     * missing.
     */
    @JsonField.Name("banner_height")
    private Float bannerHeight;

    @JsonField.Name("banner_gradient_allow_background")
    private Boolean bannerGradientAllowBackground;

    @JsonField.Name("banner_details_opacity_disabled")
    private Boolean bannerDetailsOpacityDisabled;

    @JsonField.Name("banner_gradient_color")
    private String bannerGradientColor;

    @JsonField.Name("banner_gradient_enabled")
    private Boolean bannerGradientEnabled;

    @JsonField.Name("banner_background_color")
    private String bannerBackgroundColor;

    /**
     * Needed for a visible banner, but not enough: isBannerVisible also asks AccountManager about
     * the session user.
     */
    @JsonField.Name("banner_enabled")
    private Boolean bannerEnabled;

    @JsonField.Name("banner_logo_height")
    private Integer bannerLogoHeight;

    @JsonField.Name("button_disabled_lower_gradient")
    private String buttonDisabledLowerGradient;

    @JsonField.Name("button_disabled_upper_gradient")
    private String buttonDisabledUpperGradient;

    @JsonField.Name("button_enabled_lower_gradient")
    private String buttonEnabledLowerGradient;

    @JsonField.Name("button_enabled_upper_gradient")
    private String buttonEnabledUpperGradient;

    @JsonField.Name("button_text_shadow_enabled")
    private Boolean buttonTextShadowEnabled;

    /**
     * Returned as a nullable Integer with no conversion, so callers must handle null themselves.
     */
    @JsonField.Name("button_margin")
    private Integer buttonMargin;

    /**
     * getButtonColor treats both null and "" as unset and returns null in both cases.
     */
    @JsonField.Name("button_color")
    private String buttonColor;

    @JsonField.Name("button_text_color")
    private String buttonTextColor;

    @JsonField.Name("inline_text_background_color")
    private String inlineTextBackgroundColor;

    @JsonField.Name("overlay_text_background_color")
    private String overlayTextBackgroundColor;

    @JsonField.Name("inline_text_font")
    private String inlineTextFont;

    @JsonField.Name("inline_text_font_color")
    private String inlineTextFontColor;

    @JsonField.Name("inline_text_font_size")
    private String inlineTextFontSize;

    /**
     * Read with a default of 2 when missing; the value is a factor, not a dimension.
     */
    @JsonField.Name("inline_text_row_height_factor")
    private Float inlineTextRowHeightFactor;

    @JsonField.Name("overlay_text_font")
    private String overlayTextFont;

    @JsonField.Name("overlay_text_font_color")
    private String overlayTextFontColor;

    @JsonField.Name("overlay_text_font_size")
    private String overlayTextFontSize;

    @JsonField.Name("disable_feature_next_previous")
    private Boolean disableFeatureNextPrevious;

    @JsonField.Name("disable_content_image_shadows")
    private Boolean disableContentImageShadows;

    @JsonField.Name("disable_finish_view_suggestions")
    private Boolean disableFinishViewSuggestions;

    @JsonField.Name("disable_watermark")
    private Boolean disableWaterMark;

    @JsonField.Name("enforced_purchase")
    private Boolean enforcedPurchase;

    @JsonField.Name("disable_assets_stripes")
    private Boolean disableAssetsStripes;

    @JsonField.Name("elements_corner_radius_ratio")
    private Float elementsCornerRadiusRatio;

    @JsonField.Name("message_header_background_color")
    private String messageHeaderBackgroundColor;

    @JsonField.Name("message_options_background_color")
    private String messageOptionsBackgroundColor;

    @JsonField.Name("message_text_color")
    private String messageTextColor;

    @JsonField.Name(value = "divider_height")
    private Float dividerHeight;

    /**
     * Feeds getEdgeMarginValue, whose fallback in turn feeds getPostSpacingValue.
     */
    @JsonField.Name(value = "edge_margin")
    private Float edgeMargin;

    @JsonField.Name("italic_content_fonts_enabled")
    private Boolean italicContentFontsEnabled;

    @JsonField.Name(value = "feature_button_ratio")
    private Float featureButtonRatio;

    //defaults to false
    @JsonField.Name("force_widescreen_assets_thumbnails")
    private Boolean forceWideScreenAssetsThumbnails;

    @JsonField.Name("split_view_master_width")
    private Float splitViewMasterWidth;

    @JsonField.Name("split_view_detail_width")
    private Float splitViewDetailWidth;

    @JsonField.Name("section_header_font")
    private String sectionHeaderFont;

    @JsonField.Name("section_header_font_size")
    private String sectionHeaderFontSize;

    @JsonField.Name("section_header_font_color")
    private String sectionHeaderFontColor;

    @JsonField.Name("section_header_logo_height")
    private Integer sectionHeaderLogoHeight;

    @JsonField.Name("show_season_episode_num")
    private Boolean showSeasonEpisodeNum;

    @JsonField.Name("shadow_offset")
    private Float shadowOffset;

    @JsonField.Name("shadow_opacity")
    private Float shadowOpacity;

    @JsonField.Name("shadow_radius")
    private Integer shadowRadius;

    @JsonField.Name("shadow_color")
    private String shadowColor;

    @JsonField.Name("nav_stripe_enabled")
    private Boolean navStripeEnabled;

    @JsonField.Name("nav_stripe_height")
    private Float navStripeHeight;

    @JsonField.Name("nav_stripe_color")
    private String navStripeColor;

    @JsonField.Name("nav_background")
    private String navBackground;

    @JsonField.Name("tv_header_height")
    private Float tvHeaderHeight;

    @JsonField.Name("tv_header_color")
    private String tvHeaderColor;

    /**
     * Base text colour, parsed by getTextColorValue. About a dozen getters fall back to it, and
     * getAssetsTextColorValue substitutes the raw string before parsing.
     */
    @JsonField.Name("text_color")
    private String textColor;

    @JsonField.Name("text_color_light_style")
    private String textColorLightStyle;

    @JsonField.Name("tab_hide_title")
    private Boolean tabHideTitle;

    @JsonField.Name("nav_title_font")
    private String navTitleFont;

    @JsonField.Name("nav_title_font_size")
    private String navTitleFontSize;

    @JsonField.Name("nav_title_color")
    private String navTitleColor;

    @JsonField.Name("nav_title_alignment")
    private String navTitleAlignment;

    @JsonField.Name("nav_logo_alignment")
    private String navLogoAlignment;

    @JsonField.Name("tab_height")
    private Integer tabHeight;

    @JsonField.Name("tab_background")
    private String tabBackground;

    @JsonField.Name("tab_use_overlay")
    private Boolean tabUseOverlay;

    @JsonField.Name("downloads_icon_enabled")
    private Boolean downloadsIconEnabled;

    @JsonField.Name("nav_tint")
    private String navTint;

    @JsonField.Name("nav_background_height")
    private Float navBackgroundHeight;

    @JsonField.Name("tab_tint")
    private String tabTint;

    @JsonField.Name("tab_stripe_enabled")
    private Boolean tabStripeEnabled;

    @JsonField.Name("tab_back_extension")
    private Float tabBackExtension;

    @JsonField.Name("tab_back_extension_tablet")
    private Float tabBackExtensionTablet;

    @JsonField.Name("content_border_enabled")
    private Boolean contentBorderEnabled;

    @JsonField.Name("content_border_thickness")
    private Float contentBorderThickness;

    @JsonField.Name("content_border_color")
    private String contentBorderColor;

    @JsonField.Name("content_detail_as_view_all_enabled")
    private Boolean contentDetailsAsViewAllEnabled;

    @JsonField.Name("content_detail_view_all_border_enabled")
    private Boolean contentDetailViewAllBorderEnabled;

    @JsonField.Name("content_thumb_radius")
    private Integer contentThumbRadius;

    @JsonField.Name("content_thumb_width")
    private Integer contentThumbWidth;

    @JsonField.Name("content_thumb_slider_width")
    private Integer contentThumbSliderWidth;

    @JsonField.Name("content_thumb_slider_radius")
    private Integer contentThumbSliderRadius;

    @JsonField.Name("content_header_background_color")
    private String contentHeaderBackgroundColor;

    @JsonField.Name("focus_border_color")
    private String focusBorderColor;

    @JsonField.Name("focus_border_thickness")
    private Float focusBorderThickness;

    @JsonField.Name("linear_header_background_color")
    private String linearHeaderBackgroundColor;

    @JsonField.Name("linear_use_light_style")
    private Boolean linearUseLightStyle;

    @JsonField.Name("menu_background_color")
    private String menuBackgroundColor;

    @JsonField.Name("menu_cell_background_color")
    private String menuCellBackgroundColor;

    @JsonField.Name("menu_row_height")
    private Float menuRowHeight;

    @JsonField.Name("menu_cell_text_color")
    private String menuCellTextColor;

    @JsonField.Name("menu_account_cell_background_color")
    private String menuAccountCellBackGroundColor;

    @JsonField.Name("menu_account_row_height")
    private Float menuAccountRowHeight;

    @JsonField.Name("menu_indicator_color")
    private String menuIndicatorColor;

    @JsonField.Name("menu_title_enabled")
    private Boolean menuTitleEnabled;

    @JsonField.Name("menu_title_font_size")
    private String menuTitleFontSize;

    @JsonField.Name("pager_control_enabled")
    private Boolean pagerControlEnabled;

    @JsonField.Name("menu_section_icons_enabled")
    private Boolean menuSectionIconsEnabled;

    @JsonField.Name("menu_cell_font")
    private String menuCellFont;

    @JsonField.Name("menu_cell_font_size")
    private String menuCellFontSize;

    @JsonField.Name("menu_width")
    private Float menuWidth;

    @JsonField.Name("menu_section_divider_color")
    private String menuSectionDividerColor;

    @JsonField.Name("menu_section_divider_height")
    private Float menuSectionDividerHeight;

    @JsonField.Name("menu_section_title_color")
    private String menuSectionTitleColor;

    /**
     * Read with a default of 0.25f when missing.
     */
    @JsonField.Name("watermark_opacity")
    private Float waterMarkOpacity;

    @JsonField.Name("show_language")
    private Boolean showLanguage;

    @JsonField.Name("pager_header_shadow_color")
    private String pagerHeaderShadowColor;

    @JsonField.Name("pager_header_color")
    private String pagerHeaderColor;

    @JsonField.Name("pager_header_background_color")
    private String pagerHeaderBackgroundColor;

    @JsonField.Name("pager_header_text_color")
    private String pagerHeaderTextColor;

    @JsonField.Name("pager_header_dimmed_text_color")
    private String pagerHeaderDimmedTextColor;

    @JsonField.Name("pager_header_divider_color")
    private String pagerHeaderDividerColor;

    @JsonField.Name("pager_header_divider_height")
    private Integer pagerHeaderDividerHeight;

    @JsonField.Name("pager_header_arrows_enabled")
    private Boolean pagerHeaderArrowEnabled;

    @JsonField.Name("pager_header_highlight_bar_enabled")
    private Boolean pagerHeaderHighlightBarEnabled;

    @JsonField.Name(value = "landscape_header_height_factor")
    private Float landscapeHeaderHeightFactor;

    @JsonField.Name(value = "slider_details_enabled")
    private Boolean sliderDetailsEnabled;

    @JsonField.Name(value = "slider_width_tablet")
    private Integer sliderWidthTablet;

    @JsonField.Name(value = "slider_as_table_scale_factor")
    private Float sliderAsTableScaleFactor;

    @JsonField.Name(value = "slider_title_overlay_color")
    private String sliderTitleOverlayColor;

    @JsonField.Name(value = "assets_background_color")
    private String assetsBackgroundColor;

    @JsonField.Name(value = "assets_group_background_color")
    private String assetsGroupBackgroundColor;

    @JsonField.Name(value = "assets_header_color")
    private String assetsHeaderColor;

    @JsonField.Name(value = "assets_text_color")
    private String assetsTextColor;

    @JsonField.Name("section_header_shadow_disabled")
    private Boolean sectionHeaderShadowDisabled;

    @JsonField.Name("section_header_shadow_offset")
    private Float sectionHeaderShadowOffset;

    /**
     * Kept as a string, unlike the float offset above it; the getter hands it back unparsed.
     */
    @JsonField.Name("section_header_shadow_height")
    private String sectionHeaderShadowHeight;

    @JsonField.Name("legacy_episodes_enabled")
    private Boolean legacyEpisodesEnabled;

    @JsonField.Name("guest_navigation_enabled")
    private Boolean guestNavigationEnabled;

    @JsonField.Name("nav_controller_background_color")
    private String navControllerBackgroundColor;

    @JsonField.Name("collection_margin")
    private Float collectionMargin;

    /**
     * One of the two flags that read as true when missing (see isCategoryColorStripeEnabled).
     */
    @JsonField.Name("category_color_strip_enabled")
    private Boolean categoryColorStripeEnabled;

    @JsonField.Name("row_title_margin")
    private Integer rowTitleMargin;

    @JsonField.Name("category_spacing")
    private Integer categorySpacing;

    @JsonField.Name("collection_cell_details_enabled")
    private Boolean collectionCellDetailsEnabled;

    @JsonField.Name("round_corners")
    private Boolean roundCorners;

    @JsonField.Name("content_selected_border_color")
    private String contentSelectedBorderColor;

    @JsonField.Name("title_text_size")
    private Integer titleTextSize;

    @JsonField.Name("inline_action_text_color")
    private String inlineActionTextColor;

    @JsonField.Name("content_spacing")
    private Float contentSpacing;

    @JsonField.Name("inline_spacing")
    private Integer inlineSpacing;

    @JsonField.Name("grid_spacing")
    private Integer gridSpacing;

    @JsonField.Name("overlay_ratio")
    private Float overlayRatio;

    @JsonField.Name("content_padding_disabled")
    private Boolean contentPaddingDisabled;

    @JsonField.Name("epg_layout")
    private Boolean epgLayout;

    @JsonField.Name("progress_visible")
    private Boolean progressVisible;

    @JsonField.Name("overlay_color")
    private String overlayColor;

    @JsonField.Name("inline_background_color")
    private String inlineBackgroundColor;

    @JsonField.Name("epg_cell_divider_color")
    private String epgCellDividerColor;

    @JsonField.Name("epg_min_inline_width")
    private Integer epgMinInlineWidth;

    @JsonField.Name("compact_layout")
    private Boolean compactLayout;

    @JsonField.Name("auto_play_enabled")
    private Boolean autoPlayEnabled;

    @JsonField.Name("margin")
    private Float margin;

    @JsonField.Name("corner_radius")
    private Integer cornerRadius;

    @JsonField.Name("stroke_enabled")
    private Boolean strokeEnabled;

    @JsonField.Name("stroke_color")
    private String strokeColor;

    @JsonField.Name("stroke_width")
    private Integer strokeWidth;

    @JsonField.Name("table_row_margin")
    private Float tableRowMargin;

    @JsonField.Name("collection_items_per_row_square")
    private Float collectionItemsPerRowSquare;

    @JsonField.Name("collection_items_per_row_square_tablet")
    private Float collectionItemsPerRowSquareTablet;

    @JsonField.Name("collection_items_per_row_square_tv")
    private Float collectionItemsPerRowSquareTv;

    @JsonField.Name("collection_items_per_row_standard")
    private Float collectionItemsPerRowStandard;

    @JsonField.Name("collection_items_per_row_standard_tablet")
    private Float collectionItemsPerRowStandardTablet;

    @JsonField.Name("collection_items_per_row_standard_tv")
    private Float collectionItemsPerRowStandardTv;

    @JsonField.Name("collection_items_per_row_widescreen")
    private Float collectionItemsPerRowWidescreen;

    @JsonField.Name("collection_items_per_row_widescreen_tablet")
    private Float collectionItemsPerRowWidescreenTablet;

    @JsonField.Name("collection_items_per_row_widescreen_tv")
    private Float collectionItemsPerRowWidescreenTv;

    @JsonField.Name("collection_items_per_row_poster")
    private Float collectionItemsPerRowPoster;

    @JsonField.Name("collection_items_per_row_poster_tablet")
    private Float collectionItemsPerRowPosterTablet;

    @JsonField.Name("collection_items_per_row_poster_tv")
    private Float collectionItemsPerRowPosterTv;

    @JsonField.Name("table_row_square_height")
    private Float tableRowSquareHeight;

    @JsonField.Name("table_row_square_height_tablet")
    private Float tableRowSquareHeightTablet;

    @JsonField.Name("table_row_square_height_tv")
    private Float tableRowSquareHeightTv;

    @JsonField.Name("table_row_standard_height")
    private Float tableRowStandardHeight;

    @JsonField.Name("table_row_standard_height_tablet")
    private Float tableRowStandardHeightTablet;

    @JsonField.Name("table_row_standard_height_tv")
    private Float tableRowStandardHeightTv;

    @JsonField.Name("table_row_widescreen_height")
    private Float tableRowWideScreenHeight;

    @JsonField.Name("table_row_widescreen_height_tablet")
    private Float tableRowWideScreenHeightTablet;

    @JsonField.Name("table_row_widescreen_height_tv")
    private Float tableRowWideScreenHeightTv;

    @JsonField.Name("table_row_poster_height")
    private Float tableRowPosterHeight;

    @JsonField.Name("table_row_poster_height_tablet")
    private Float tableRowPosterHeightTablet;

    @JsonField.Name("table_row_poster_height_tv")
    private Float tableRowPosterHeightTv;

    @JsonField.Name("show_ad_count")
    private Boolean showAdCount;

    /**
     * Read with a default of 50f when missing.
     */
    @JsonField.Name("user_image_percent_radius")
    private Float userImagePercentRadius;

    @JsonField.Name("showcase_page_spacing")
    private Integer showcasePageSpacing;

    @JsonField.Name("showcase_background_color")
    private String showcaseBackgroundColor;

    @JsonField.Name("showcase_page_background_color")
    private String showcasePageBackgroundColor;

    @JsonField.Name("showcase_page_text_color")
    private String showcasePageTextColor;

    @JsonField.Name("showcase_page_header_background_color")
    private String showcasePageHeaderBackgroundColor;

    @JsonField.Name("showcase_page_header_text_color")
    private String showcasePageHeaderTextColor;

    @JsonField.Name("home_item_details_color")
    private String homeItemDetailsColor;

    @JsonField.Name("feed_cell_package_details_color")
    private String feedCellPackageDetailsColor;

    @JsonField.Name("feed_cell_package_details_text_color")
    private String feedCellPackageDetailsTextColor;

    @JsonField.Name("filter_cell_height")
    private Float filterCellHeight;

    @JsonField.Name("search_bar_background_color")
    private String searchBarBackgroundColor;

    @JsonField.Name("search_bar_text_color")
    private String searchBarTextColor;

    @JsonField.Name("force_uppercase_row_titles")
    private Boolean forceUppercaseRowTitles;

    @JsonField.Name("filter_cell_height_tablet")
    private Float filterCelHeightTablet;

    @JsonField.Name(value = "news_type_icons_enabled")
    private Boolean newsTypeIconEnabled;

    // tv footer settings
    @JsonField.Name("tv_header_top_margin")
    private Float tvHeaderTopMargin;

    @JsonField.Name("tv_footer_height")
    private Float tvFooterHeight;

    @JsonField.Name("tv_footer_color")
    private String tvFooterColor;

    @JsonField.Name("tv_footer_divider_color")
    private String tvFooterDividerColor;

    @JsonField.Name("tv_footer_text_color")
    private String tvFooterTextColor;

    @JsonField.Name("tv_alert_background_color")
    private String tvAlertBackgroundColor;

    /**
     * Converted with AppUtils.dpToPx by getTvProfileOverlayWidthValue; 0 when missing.
     */
    @JsonField.Name("tv_profile_overlay_width")
    private Integer tvProfileOverlayWidth;

    @JsonField.Name("tv_profile_background_color")
    private String tvProfileBackgroundColor;

    // tv assets
    @JsonField.Name("tv_assets_footer_height")
    private Integer tvAssetsFooterHeight;
    @JsonField.Name("tv_assets_footer_color")
    private String tvAssetsFooterColor;

    @JsonField.Name("tv_assets_footer_text_color")
    private String tvAssetsFooterTextColor;

    // tv search
    @JsonField.Name("tv_search_background_color")
    private String tvSearchBackgroundColor;

    @JsonField.Name("tv_search_footer_color")
    private String tvSearchFooterColor;

    @JsonField.Name("tv_search_footer_text_color")
    private String tvSearchFooterTextColor;

    @JsonField.Name("tv_footer_hidden")
    private Boolean tvFooterHidden;

    @JsonField.Name("selected_text_color")
    private String selectedTextColor;

    @JsonField.Name("tv_details_footer_hidden")
    private Boolean tvDetailsFooterHidden;

    @JsonField.Name("tv_search_blurred_background_hidden")
    private Boolean tvSearchBlurredBackgroundHidden;

    @JsonField.Name("tv_static_content_background_color")
    private String tvStaticContentBackgroundColor;

    @JsonField.Name("empty_controller_indicator_color")
    private String emptyControllerIndicatorColor;

    @JsonField.Name("tv_side_menu_enabled")
    private Boolean tvSideMenuEnabled;
    @JsonField.Name("tv_side_menu_width")
    private Integer tvSideMenuWidth;
    @JsonField.Name("tv_side_menu_active_width")
    private Integer tvSideMenuActiveWidth;
    @JsonField.Name("tv_side_menu_icon_width")
    private Float tvSideMenuIconWidth;
    /**
     * Read as the string "center" when missing.
     */
    @JsonField.Name("tv_side_menu_vertical_alignment")
    private String tvSideMenuVerticalAlignment ;
    @JsonField.Name("tv_side_menu_inset")
    private Integer tvSideMenuInset;
    @JsonField.Name("tv_side_menu_spacing")
    private Integer tvSideMenuSpacing;

    @JsonField.Name("section_title_margin")
    private Float sectionTitleMargin;

    @JsonField.Name("section_title_inset")
    private Float sectionTitleInset;

    @JsonField.Name("player_hide_controls")
    private Boolean playerHideControls;

    @JsonField.Name("tv_header_divider_color")
    private String tvHeaderDividerColor;

    @JsonField.Name(value = "home_row_title_color")
    private String homeRowTitleColor;
    @JsonField.Name("home_row_title_font")
    private String homeRowTitleFont;
    @JsonField.Name("home_row_title_font_size")
    private String homeRowTitleFontSize;

    @JsonField.Name("product_option_background_color")
    private String productOptionBackgroundColor;

    @JsonField.Name("product_option_text_color")
    private String productOptionTextColor;

    @JsonField.Name(value = "product_text_color")
    private String productTextColor;

    @JsonField.Name("product_offering_background_color")
    private String productOfferingBackgroundColor;

    @JsonField.Name("product_offering_terms_font_factor")
    private Float productOfferingTermsFontFactor;

    @JsonField.Name("gridded_epg_channel_number_width")
    private Integer griddedEPGChannelNumberWidth;

    @JsonField.Name("gridded_epg_channel_number_width_tv")
    private Integer griddedEPGChannelNumberWidthTV;

    @JsonField.Name("gridded_epg_channel_number_width_tablet")
    private Integer griddedEPGChannelNumberWidthTablet;

    @JsonField.Name("gridded_epg_hour_width")
    private Integer griddedEPGHourWidth;

    @JsonField.Name("gridded_epg_hour_width_tv")
    private Integer griddedEPGHourWidthTV;

    @JsonField.Name("gridded_epg_hour_width_tablet")
    private Integer griddedEPGHourWidthTablet;

    /**
     * Read as 3 when missing.
     */
    @JsonField.Name("gridded_epg_max_days")
    private Integer griddedEPGMaxDays;

    @JsonField.Name("gridded_epg_max_rows")
    private Integer griddedEPGMaxRows;

    @JsonField.Name("gridded_epg_max_scroll_rows")
    private Integer griddedEPGMaxScrollRows;

    @JsonField.Name("gridded_epg_minimum_cell_width")
    private Integer griddedEPGMinimumCellWidth;

    @JsonField.Name("gridded_epg_schedule_header_background_color")
    private String griddedEPGScheduleHeaderBackgroundColor;

    @JsonField.Name("gridded_epg_schedule_header_block_fill_color")
    private String griddedEPGScheduleHeaderBlockFillColor;

    /**
     * Read as 30 when missing.
     */
    @JsonField.Name("gridded_epg_schedule_header_block_duration")
    private Integer griddedEPGScheduleHeaderBlockDuration;

    @JsonField.Name("gridded_epg_schedule_header_height")
    private Integer griddedEPGScheduleHeaderHeight;

    @JsonField.Name("epg_row_divider_enabled")
    private Boolean epgRowDividerEnabled;

    @JsonField.Name("epg_row_divider_color")
    private String epgRowDividerColor;

    @JsonField.Name("epg_cell_divider_enabled")
    private Boolean epgCellDividerEnabled;

    @JsonField.Name("epg_cell_divider_thickness")
    private Integer epgCellDividerThickness;

    @JsonField.Name("post_status_attribute_color")
    private String postStatusAttributeColor;

    /**
     * Kept as a string. getAvatarThumbWidthValue accepts it only when it consists of digits.
     */
    @JsonField.Name("avatar_thumb_width")
    private String avatarThumbWidth;

    @JsonField.Name("character_thumb_width")
    private Integer characterThumbWidth;

    @JsonField.Name("content_details_disable_progress_bar")
    private Boolean contentDetailsDisableProgressBar;

    @JsonField.Name("content_details_disable_subtitle")
    private Boolean contentDetailsDisableSubtitle;

    /**
     * No getter in this class reads this key.
     */
    @JsonField.Name("feed_cell_package_details_font_color")
    private String feedCellPackageDetailsFontColor;

    @JsonField.Name("form_field_background_color")
    private String formFieldBackgroundColor;

    @JsonField.Name("form_focus_border_color")
    private String formFocusBorderColor;

    @JsonField.Name("form_row_button_height")
    private Float formRowButtonHeight;

    @JsonField.Name("form_row_field_height")
    private Float formRowFieldHeight;

    @JsonField.Name("form_row_text_height")
    private Float formRowTextHeight;

    @JsonField.Name("form_row_textview_height")
    private Float formRowTextViewHeight;

    @JsonField.Name("form_selected_text_color")
    private String formSelectedTextColor;

    @JsonField.Name("form_text_color")
    private String formTextColor;

    @JsonField.Name("general_show_details")
    private Boolean generalShowDetails;

    @JsonField.Name("general_show_limited_details")
    private Boolean generalShowLimitedDetails;

    @JsonField.Name("general_show_minimal_details")
    private Boolean generalShowMinimalDetails;

    @JsonField.Name("lower_button_bar_inset")
    private Float lowerButtonBarInset;

    @JsonField.Name("pager_force_uppercase_titles")
    private Boolean pagerForceUppercaseTitles;

    @JsonField.Name("player_rating_disabled")
    private Boolean playerRatingDisabled;

    @JsonField.Name("search_disable_static_back")
    private Boolean searchDisableStaticBack;

    @JsonField.Name("search_show_details")
    private Boolean searchShowDetails;

    @JsonField.Name("section_column_layout_spacing")
    private Float sectionColumnLayoutSpacing;

    @JsonField.Name("section_header_shadow_color")
    private String sectionHeaderShadowColor;

    @JsonField.Name("section_pager_title_min_columns")
    private Integer sectionPagerTitleMinColumns;

    @JsonField.Name("show_playlist_overlay")
    private Boolean showPlaylistOverlay;

    @JsonField.Name("show_userlist_overlay")
    private Boolean showUserlistOverlay;

    @JsonField.Name("slider_title_overlay_enabled")
    private Boolean sliderTitleOverlayEnabled;

    @JsonField.Name("video_detailed_pause_overlay_enabled")
    private Boolean videoDetailedPauseOverlayEnabled;

    @JsonField.Name("video_pause_overlay_background_color")
    private String videoPauseOverlayBackgroundColor;

    @JsonField.Name("video_player_text_color")
    private String videoPlayerTextColor;

    @JsonField.Name("video_show_pause_overlay_on_load")
    private Boolean videoShowPauseOverlayOnLoad;

    @JsonField.Name("video_small_back_button_enabled")
    private Boolean videoSmallBackButtonEnabled;

    /**
     * Missing gives 50f; a configured value is returned as is, with no dp conversion.
     */
    public float getUserImagePercentRadius() {
        return userImagePercentRadius != null ? userImagePercentRadius : 50f;
    }

    /**
     * Resolves a background name per device. For example, with appBackground "bg_main" and a
     * drawable named "bg_main_tvos" in the package, this returns "bg_main_tvos"; without that
     * drawable it returns "bg_main". A value containing "#", a null value or a null context skips
     * the lookup and returns the field unchanged.
     */
    public String getAppBackgroundForDevice(Context context) {
        if (context != null && appBackground != null &&
                !appBackground.contains("#")) { // color, no image

            // Resources.getIdentifier returns 0 when no drawable of that name exists in the app's
            // package, and the branch below relies on that.
            int id = context.getResources().getIdentifier(appBackground + "_tvos", "drawable", context.getPackageName());

            // Keeps the unsuffixed name when no device-specific variant exists.
            if (id == 0) {
                return appBackground;
            } else {
                return appBackground + "_tvos";
            }
        }

        return appBackground;
    }

    /**
     * Passes appColor to AppUtils.parseColor with no fallback of its own. Several getters below
     * evaluate this as their fallback, so whatever the parser yields for an unset appColor spreads
     * to them.
     */
    public int getAppColorValue() {
        return AppUtils.parseColor(appColor);
    }

    /**
     * Only a null appColorContrasting falls back to appColor. An empty string reaches
     * AppUtils.parseColor as it is.
     */
    public int getAppColorContrastingValue() {
        return AppUtils.parseColor(appColorContrasting == null ? appColor : appColorContrasting);
    }

    public String getAppPrimaryFont() {
        return appPrimaryFont;
    }

    public String getAppPrimaryItalicFont() {
        return appPrimaryItalicFont;
    }

    public String getAppSecondaryFont() {
        return appSecondaryFont;
    }

    public String getAppSecondaryItalicFont() {
        return appSecondaryItalicFont;
    }

    public String getAppPrimaryFontColor() {
        return appPrimaryFontColor;
    }

    public String getAppSecondaryFontColor() {
        return appSecondaryFontColor;
    }

    public String getAppPrimaryFontSize() {
        return appPrimaryFontSize;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so both fall back to the secondary app
     * colour; any other string is parsed.
     */
    public int getFeedCellPackageDetailsTextColorValue() {
        if (TextUtils.isEmpty(feedCellPackageDetailsTextColor)) {
            return getAppSecondaryColorValue();
        } else {
            return AppUtils.parseColor(feedCellPackageDetailsTextColor);
        }
    }

    public String getAppSecondaryFontSize() {
        return appSecondaryFontSize;
    }

    /**
     * A missing value gives 0f, and the configured value is returned as is, without
     * AppUtils.dpToPx.
     */
    public float getBannerHeight() {
        Integer constant = AppConstants.DEFAULT_VALUE;
        return bannerHeight == null ? 0f : bannerHeight;
    }

    /**
     * Returns a string, not a parsed colour. When bannerGradientColor is null the result comes
     * from getAppBackgroundForDevice, so it can be a colour string or a drawable name such as
     * "bg_main_tvos".
     */
    public String getBannerGradientColorOrDefault(Context context) {
        return bannerGradientColor == null ? getAppBackgroundForDevice(context) : bannerGradientColor;
    }


    /**
     * A configured bannerLogoHeight goes through t_2.h and Integer::new; otherwise t_2.g receives
     * 7, the same number getSectionHeaderLogoHeight returns when its field is missing.
     */
    public t_2<Integer> getBannerLogoHeightOptional() {
        return bannerLogoHeight != null ? t_2.h(bannerLogoHeight).f(Integer::new) :
                t_2.g(7);
    }

    /**
     * The four button gradient getters hand their strings straight to AppUtils.parseColor with no
     * fallback colour of their own.
     */
    public int getButtonDisabledLowerGradientValue() {
        return AppUtils.parseColor(buttonDisabledLowerGradient);
    }

    public int getButtonDisabledUpperGradientValue() {
        return AppUtils.parseColor(buttonDisabledUpperGradient);
    }

    public int getButtonEnabledLowerGradientValue() {
        return AppUtils.parseColor(buttonEnabledLowerGradient);
    }

    public int getButtonEnabledUpperGradientValue() {
        return AppUtils.parseColor(buttonEnabledUpperGradient);
    }

    /**
     * Inline and overlay text backgrounds give parseColorOrDefault the same second argument,
     * 0xaa000000.
     */
    public int getInlineTextBackgroundColorValue() {
        return AppUtils.parseColorOrDefault(inlineTextBackgroundColor, 0xaa000000);
    }

    /**
     * Same second argument as the inline text background above, so the two stay identical unless
     * one is configured.
     */
    public int getOverlayTextBackgroundColorValue() {
        return AppUtils.parseColorOrDefault(overlayTextBackgroundColor, 0xaa000000);
    }

    public String getInlineTextFont() {
        return inlineTextFont;
    }

    public String getInlineTextFontColor() {
        return inlineTextFontColor;
    }

    public String getInlineTextFontSize() {
        return inlineTextFontSize;
    }

    /**
     * 2 when missing, returned as a float factor.
     */
    public float getInlineTextRowHeightFactor() {
        return inlineTextRowHeightFactor == null ? 2 : inlineTextRowHeightFactor;
    }

    public String getOverlayTextFont() {
        return overlayTextFont;
    }

    public String getOverlayTextFontColor() {
        return overlayTextFontColor;
    }

    public String getOverlayTextFontSize() {
        return overlayTextFontSize;
    }

    /**
     * The second argument, 0xffffffff, is the same bit pattern as the -1 used by
     * getProductOptionBackgroundColorValue.
     */
    public int getMessageHeaderBackgroundColor() {
        return AppUtils.parseColorOrDefault(messageHeaderBackgroundColor, 0xffffffff);
    }

    /**
     * Java evaluates the second argument before the call, so getAppColorValue and
     * AppUtils.withAlpha(…, 0.6F) run on every call, even when messageOptionsBackgroundColor is
     * set.
     */
    public int getMessageOptionsBackgroundColor() {
        return AppUtils.parseColorOrDefault(messageOptionsBackgroundColor, AppUtils.withAlpha(getAppColorValue(), 0.6F));
    }

    /**
     * Starts from messageTextColor, passes getMenuCellTextColorOptional as the argument of or,
     * maps through AppUtils.parseColor and ends with 0. getProductTextColorValue uses the
     * identical chain with productTextColor first.
     */
    public int getMessageTextColor() {
        return t_2.h(messageTextColor)
                .or(this::getMenuCellTextColorOptional)
                .f(AppUtils::parseColor)
                .j(0);
    }

    /**
     * 0 when missing, otherwise AppUtils.dpToPx of the configured value. getNavStripeHeightValue
     * passes this result as its last argument.
     */
    public int getDividerHeightValue() {
        return dividerHeight != null ? AppUtils.dpToPx(dividerHeight) : 0;
    }

    /**
     * The missing-value result 1 is returned as is, not passed through AppUtils.dpToPx. So a
     * missing edge margin gives 1, while a configured 1 gives dpToPx(1). getPostSpacingValue uses
     * this as its last argument.
     */
    public int getEdgeMarginValue() {
        return edgeMargin != null ? AppUtils.dpToPx(edgeMargin) : 1;
    }

    /**
     * Boolean flags of this form read false for null and for false, and true only when the JSON
     * sets true; most flag getters below follow the same pattern.
     */
    public boolean isItalicContentFontsEnabled() {
        return italicContentFontsEnabled != null && italicContentFontsEnabled;
    }

    /**
     * 0 when missing.
     */
    public float getFeatureButtonRatio() {
        return featureButtonRatio != null ? featureButtonRatio : 0;
    }

    public boolean isForceWideScreenAssetsThumbnails() {
        return forceWideScreenAssetsThumbnails != null && forceWideScreenAssetsThumbnails;
    }

    public boolean isSectionHeaderShadowDisabled() {
        return sectionHeaderShadowDisabled != null && sectionHeaderShadowDisabled;
    }

    /** The header shadow's offset (dp); unset gives none. */
    public Float getSectionHeaderShadowOffset() {
        return sectionHeaderShadowOffset;
    }

    /** The header shadow's height (dp) as configured. */
    public String getSectionHeaderShadowHeight() {
        return sectionHeaderShadowHeight;
    }

    public boolean useLegacyEpisodes() {
        return legacyEpisodesEnabled != null && legacyEpisodesEnabled;
    }

    public boolean isGuestNavigation() {
        return guestNavigationEnabled != null && guestNavigationEnabled;
    }

    public String getSectionHeaderFont() {
        return sectionHeaderFont;
    }

    public String getSectionHeaderFontSize() {
        return sectionHeaderFontSize;
    }

    public String getSectionHeaderFontColor() {
        return sectionHeaderFontColor;
    }

    /**
     * 7 when missing, returned without dp conversion, unlike the converted sizes nearby.
     */
    public int getSectionHeaderLogoHeight() {
        return sectionHeaderLogoHeight != null ? sectionHeaderLogoHeight : 7;
    }

    public boolean isShowSeasonEpisodeNum() {
        return showSeasonEpisodeNum != null && showSeasonEpisodeNum;
    }

    /**
     * The int from AppUtils.dpToPx is widened to float; 0 when missing.
     */
    public float getShadowOffsetValue() {
        return shadowOffset != null ?
                AppUtils.dpToPx(shadowOffset) :
                0;
    }

    /**
     * 0f when missing, so shadows get zero opacity unless configured.
     */
    public float getShadowOpacity() {
        return shadowOpacity == null ? 0f : shadowOpacity;
    }

    /**
     * 0 when missing, returned unconverted.
     */
    public int getShadowRadius() {
        return shadowRadius == null ? 0 : shadowRadius;
    }

    /**
     * No fallback: shadowColor goes to AppUtils.parseColor even when it is null.
     */
    public int getShadowColorValue() {
        return AppUtils.parseColor(shadowColor);
    }

    /**
     * True when the flag is set true, or when ConfigLoader reports an active channel. With an
     * active channel, a configured false cannot re-enable next/previous.
     */
    public boolean isDisableFeatureNextPrevious() {
        // The flag is tested first, so ConfigLoader.getActiveChannel() is called only when the
        // flag is not true.
        return (disableFeatureNextPrevious != null && disableFeatureNextPrevious) ||
                    ConfigLoader.getActiveChannel() != null;
    }

    public boolean isDisableContentImageShadows() {
        return disableContentImageShadows != null && disableContentImageShadows;
    }

    public boolean isDisableFinishViewSuggestions() {
        return disableFinishViewSuggestions != null && disableFinishViewSuggestions;
    }

    public boolean isEnforcedPurchase() {
        return enforcedPurchase != null && enforcedPurchase;
    }

    public boolean isDisableWaterMark() {
        return disableWaterMark != null && disableWaterMark;
    }

    public boolean isDisableAssetsStripes() {
        return disableAssetsStripes != null && disableAssetsStripes;
    }

    /**
     * 0 when missing.
     */
    public float getElementsCornerRadiusRatio() {
        return elementsCornerRadiusRatio != null ? elementsCornerRadiusRatio : 0;
    }

    /**
     * 0 when missing, otherwise the dp value converted by AppUtils.dpToPx.
     */
    public int getNavBackgroundHeightValue() {
        return navBackgroundHeight != null ? AppUtils.dpToPx(navBackgroundHeight) : 0;
    }

    /**
     * Boolean.TRUE.equals gives the same result as the null-and-value checks used elsewhere: false
     * for null or false.
     */
    public boolean isNavStripeEnabled() {
        return Boolean.TRUE.equals(navStripeEnabled);
    }

    /**
     * Maps navStripeHeight through AppUtils.dpToPx and ends with getDividerHeightValue(), which is
     * evaluated on every call because it is an argument.
     */
    public int getNavStripeHeightValue() {
        return t_2.h(navStripeHeight).f(AppUtils::dpToPx).j(getDividerHeightValue());
    }

    /**
     * Both null and "" fall back to the app colour; anything else is parsed.
     */
    public int getNavStripeColorValue() {
        return TextUtils.isEmpty(navStripeColor) ? getAppColorValue() : AppUtils.parseColor(navStripeColor);
    }

    /**
     * Returned raw as a float, unlike getTvFooterHeightValue, which converts with AppUtils.dpToPx.
     */
    public float getTvHeaderHeightValue() {
        return tvHeaderHeight != null ? tvHeaderHeight : 0;
    }

    /**
     * No fallback: textColor goes straight to AppUtils.parseColor. Post background, TV footer
     * texts, video player text, pager header texts, home row titles, home item details, feed cell
     * package details, inline action text, empty controller indicator and search footer text all
     * fall back to this result.
     */
    public int getTextColorValue() {
        return AppUtils.parseColor(textColor);
    }

    /**
     * Parses textColorLightStyle with no fallback to textColor.
     */
    public int getTextColorLightStyleValue() {
        return AppUtils.parseColor(textColorLightStyle);
    }

    /**
     * Starts from postBackgroundColor, maps through AppUtils.parseColor, and ends with the text
     * colour at alpha 0.1, built by AppUtils.withAlpha.
     */
    public int getPostBackgroundColorValue() {
        return t_2.h(postBackgroundColor)
                .f(AppUtils::parseColor)
                .j(AppUtils.withAlpha(getTextColorValue(), 0.1F));
    }

    public String getNavTitleFont() {
        return navTitleFont;
    }

    public String getNavTitleFontSize() {
        return navTitleFontSize;
    }

    public String getNavTitleColor() {
        return navTitleColor;
    }

    public String getNavTitleAlignment() {
        return navTitleAlignment;
    }

    public String getNavLogoAlignment() {
        return navLogoAlignment;
    }

    /**
     * 0 when missing, otherwise the integer dp value converted by AppUtils.dpToPx.
     */
    public int getTabHeightValue() {
        return (tabHeight == null ? 0 : AppUtils.dpToPx(tabHeight));
    }

    public String getTabBackground() {
        return tabBackground;
    }

    public boolean isTabUseOverlay() {
        return tabUseOverlay != null && tabUseOverlay;
    }

    public String getNavBackground() {
        return navBackground;
    }

    /**
     * No fallback: navTint goes straight to AppUtils.parseColor.
     */
    public int getNavTintValue() {
        return AppUtils.parseColor(navTint);
    }

    /**
     * No fallback: sliderTitleOverlayColor goes straight to AppUtils.parseColor.
     */
    public int getSliderTitleOverlayColorValue() {
        return AppUtils.parseColor(sliderTitleOverlayColor);
    }

    /**
     * Second argument 0xFF000000. The group background below uses 0xdd000000, which differs only
     * in the top byte.
     */
    public int getAssetsBackgroundColorValue() {
        return AppUtils.parseColorOrDefault(assetsBackgroundColor, 0xFF000000);
    }

    public int getAssetsGroupBackgroundColorValue() {
        return AppUtils.parseColorOrDefault(assetsGroupBackgroundColor, 0xdd000000);
    }

    public int getAssetsHeaderColorValue() {
        return AppUtils.parseColor(assetsHeaderColor);
    }

    /**
     * The fallback happens on the string before parsing: a null assetsTextColor is replaced by the
     * textColor string, and an empty string is parsed as it is.
     */
    public int getAssetsTextColorValue() {
        return AppUtils.parseColor(assetsTextColor == null ? textColor : assetsTextColor);
    }

    public boolean isTabStripeEnabled() {
        return tabStripeEnabled != null && tabStripeEnabled;
    }

    public boolean isContentBorderEnabled() {
        return contentBorderEnabled != null && contentBorderEnabled;
    }

    /**
     * 0 when missing, otherwise the configured dp value through AppUtils.dpToPx.
     */
    public int getContentBorderThicknessValue() {
        return contentBorderThickness != null ? AppUtils.dpToPx(contentBorderThickness) : 0;
    }

    /**
     * No fallback. getContentSelectedBorderColorValue uses this result as its second argument.
     */
    public int getContentBorderColorValue() {
        return AppUtils.parseColor(contentBorderColor);
    }

    public boolean isContentDetailsAsViewAllEnabled() {
        return contentDetailsAsViewAllEnabled != null && contentDetailsAsViewAllEnabled;
    }

    public boolean isContentDetailViewAllBorderEnabled() {
        return contentDetailViewAllBorderEnabled != null && contentDetailViewAllBorderEnabled;
    }

    /**
     * The content thumb radius and widths below are returned unconverted, with 0 when missing.
     */
    public int getContentThumbRadius() {
        return contentThumbRadius != null ? contentThumbRadius : 0;
    }

    public int getContentThumbWidth() {
        return contentThumbWidth != null ? contentThumbWidth : 0;
    }

    public int getContentThumbSliderWidth() {
        return contentThumbSliderWidth != null ? contentThumbSliderWidth : 0;
    }

    public int getContentHeaderBackgroundColorValue() {
        return AppUtils.parseColor(contentHeaderBackgroundColor);
    }

    /**
     * No fallback. getSelectedTextColorValue returns this when selectedTextColor is null.
     */
    public int getFocusBorderColorValue() {
        return AppUtils.parseColor(focusBorderColor);
    }

    /**
     * 0 when missing, returned as a raw float with no dp conversion.
     */
    public float getFocusBorderThickness() {
        return focusBorderThickness != null ? focusBorderThickness : 0;
    }

    /**
     * Returns "" instead of null, so callers can test the string without a null check.
     */
    public String getLinearHeaderBackgroundColorOrEmpty() {
        return linearHeaderBackgroundColor == null ? "" : linearHeaderBackgroundColor;
    }

    public boolean isLinearUseLightStyle() {
        return linearUseLightStyle != null && linearUseLightStyle;
    }

    public boolean isAssetUseLightStyle() {
        return assetUseLightStyle != null && assetUseLightStyle;
    }

    /**
     * Channel number width: 15 when missing; the TV variant below uses 6. Both are returned
     * unconverted.
     */
    public int getGriddedEPGChannelNumberWidth() {
        return griddedEPGChannelNumberWidth != null ? griddedEPGChannelNumberWidth : 15;
    }

    public int getGriddedEPGChannelNumberWidthTV() {
        return griddedEPGChannelNumberWidthTV != null ? griddedEPGChannelNumberWidthTV : 6;
    }

    /**
     * Hour width: 50 when missing; 40 on TV.
     */
    public int getGriddedEPGHourWidth() {
        return griddedEPGHourWidth != null ? griddedEPGHourWidth : 50;
    }

    public int getGriddedEPGHourWidthTV() {
        return griddedEPGHourWidthTV != null ? griddedEPGHourWidthTV : 40;
    }

    /**
     * Maximum days: 3 when missing.
     */
    public int getGriddedEPGMaxDays() {
        return griddedEPGMaxDays != null ? griddedEPGMaxDays : 3;
    }

    /**
     * Maximum rows: 100 when missing; the scroll-row limit below uses 10.
     */
    public int getGriddedEPGMaxRows() {
        return griddedEPGMaxRows != null ? griddedEPGMaxRows : 100;
    }

    public int getGriddedEPGMaxScrollRows() {
        return griddedEPGMaxScrollRows != null ? griddedEPGMaxScrollRows : 10;
    }

    /**
     * Minimum cell width: 10 when missing.
     */
    public int getGriddedEPGMinimumCellWidth() {
        return griddedEPGMinimumCellWidth != null ? griddedEPGMinimumCellWidth : 10;
    }

    /**
     * Second argument 0xff000000.
     */
    public int getGriddedEPGScheduleHeaderBackgroundColorValue() {
        return AppUtils.parseColorOrDefault(griddedEPGScheduleHeaderBackgroundColor, 0xff000000);
    }

    public int getGriddedEPGScheduleHeaderBlockFillColorValue() {
        // Color.parseColor("#555555") runs on every call as the second argument, even when the
        // field is set.
        return AppUtils.parseColorOrDefault(griddedEPGScheduleHeaderBlockFillColor, Color.parseColor("#555555"));
    }

    /**
     * 30 when missing, returned as the configured integer.
     */
    public int getGriddedEPGScheduleHeaderBlockDuration() {
        return griddedEPGScheduleHeaderBlockDuration != null ? griddedEPGScheduleHeaderBlockDuration : 30;
    }

    /**
     * 5 when missing, returned unconverted.
     */
    public int getGriddedEPGScheduleHeaderHeight() {
        return griddedEPGScheduleHeaderHeight != null ? griddedEPGScheduleHeaderHeight : 5;
    }

    public boolean isEpgRowDividerEnabled() {
        return epgRowDividerEnabled != null && epgRowDividerEnabled;
    }

    public int getEpgRowDividerColorValue() {
        // Color.parseColor("#88ffffff") uses Android's #AARRGGBB form and runs on every call as
        // the second argument.
        return AppUtils.parseColorOrDefault(epgRowDividerColor, Color.parseColor("#88ffffff"));
    }

    public boolean isEpgCellDividerEnabled() {
        return epgCellDividerEnabled != null && epgCellDividerEnabled;
    }

    /**
     * A configured thickness goes through AppUtils.dpToPx, but the missing-value 5 does not. A
     * configured 5 gives dpToPx(5), while a missing field gives plain 5.
     */
    public int getEpgCellDividerThicknessValue() {
        return epgCellDividerThickness != null ? AppUtils.dpToPx(epgCellDividerThickness) : 5;
    }

    /**
     * White (0xffffffff) page background and, below, black (0xff000000) page text when missing.
     */
    public int getShowcasePageBackgroundColorValue() {
        return AppUtils.parseColorOrDefault(showcasePageBackgroundColor, 0xffffffff);
    }

    public int getShowcasePageHeaderBackgroundColorValue() {
        // Falls back to the app colour, which is evaluated on every call as the argument.
        return AppUtils.parseColorOrDefault(showcasePageHeaderBackgroundColor, getAppColorValue());
    }

    public int getShowcasePageHeaderTextColorValue() {
        return AppUtils.parseColorOrDefault(showcasePageHeaderTextColor, 0xffffffff);
    }

    /**
     * 25 when missing, returned unconverted.
     */
    public int getShowcasePageSpacing() {
        return showcasePageSpacing != null ? showcasePageSpacing : 25;
    }

    public int getShowcasePageTextColorValue() {
        return AppUtils.parseColorOrDefault(showcasePageTextColor, 0xff000000);
    }

    /**
     * The fallback is the string "#000000d9", substituted before AppUtils.parseColor rather than
     * given as a parsed int.
     */
    public int getTvAlertBackgroundColorValue() {
        return AppUtils.parseColor(tvAlertBackgroundColor == null ? "#000000d9" : tvAlertBackgroundColor);
    }

    /**
     * No fallback: tvFooterColor goes straight to AppUtils.parseColor. getTvSearchFooterColorValue
     * uses this field when its own is null.
     */
    public int getTvFooterColorValue() {
        return AppUtils.parseColor(tvFooterColor);
    }

    /**
     * Only null falls back to the text colour; an empty string is parsed as it is.
     */
    public int getTvFooterTextColorValue() {
        return tvFooterTextColor != null ? AppUtils.parseColor(tvFooterTextColor) : getTextColorValue();
    }

    /**
     * Like getTvAlertBackgroundColorValue, substitutes a string, "#000000bf", before parsing.
     */
    public int getTvAssetsFooterColorValue() {
        return AppUtils.parseColor(tvAssetsFooterColor == null ? "#000000bf" : tvAssetsFooterColor);
    }

    public int getTvAssetsFooterTextColorValue() {
        return tvAssetsFooterTextColor != null ? AppUtils.parseColor(tvAssetsFooterTextColor) : getTextColorValue();
    }

    /**
     * 0 when missing, otherwise the configured dp value converted by AppUtils.dpToPx.
     */
    public int getTvFooterHeightValue() {
        return tvFooterHeight != null ? AppUtils.dpToPx(tvFooterHeight) : 0;
    }

    /**
     * Returns the raw string unparsed, unlike the int-returning Value getters around it.
     */
    public String getTvHeaderColorValue() {
        return tvHeaderColor;
    }

    public int getTvHeaderDividerColorValue() {
        return AppUtils.parseColor(tvHeaderDividerColor);
    }

    /**
     * 0 when missing, otherwise the configured dp value converted by AppUtils.dpToPx.
     */
    public int getTvHeaderTopMarginValue() {
        return tvHeaderTopMargin != null ? AppUtils.dpToPx(tvHeaderTopMargin) : 0;
    }

    /**
     * Maps postSpacing through Integer::valueOf with no dp conversion, and ends with
     * getEdgeMarginValue(), which is evaluated on every call.
     */
    public int getPostSpacingValue() {
        return t_2.h(postSpacing).f(Integer::valueOf).j(getEdgeMarginValue());
    }

    public boolean isEnableQuickPost() {
        return enableQuickPost != null && enableQuickPost;
    }

    /**
     * The TV table row heights come back as raw floats, with 0 when missing. Only the poster
     * variant adds TV_TABLE_HEIGHT_PADDING.
     */
    public float getTableRowWideScreenHeightTvValue() {
        return tableRowWideScreenHeightTv != null ? tableRowWideScreenHeightTv : 0;
    }

    public float getTableRowStandardHeightTvValue() {
        return tableRowStandardHeightTv != null ? tableRowStandardHeightTv : 0;
    }

    public float getTableRowSquareHeightTvValue() {
        return tableRowSquareHeightTv != null ? tableRowSquareHeightTv : 0;
    }

    public float getTableRowPosterHeightTvValue() {
        // For example, a configured 200 gives 203f; a missing value gives 0 with no padding added.
        return tableRowPosterHeightTv != null ? tableRowPosterHeightTv + TV_TABLE_HEIGHT_PADDING : 0;
    }

    /**
     * Items per row on TV is a float, so fractional counts pass through unchanged; 0 when missing.
     */
    public float getCollectionItemsPerRowWidescreenTv() {
        return collectionItemsPerRowWidescreenTv != null ? collectionItemsPerRowWidescreenTv : 0;
    }

    public float getCollectionItemsPerRowStandardTv() {
        return collectionItemsPerRowStandardTv != null ? collectionItemsPerRowStandardTv : 0;
    }

    public float getCollectionItemsPerRowPosterTv() {
        return collectionItemsPerRowPosterTv != null ? collectionItemsPerRowPosterTv : 0;
    }

    /**
     * The non-TV row heights, unlike the TV ones, go through AppUtils.dpToPx and return int
     * pixels; 0 when missing.
     */
    public int getTableRowPosterHeightValue() {
        return tableRowPosterHeight != null ? AppUtils.dpToPx(tableRowPosterHeight) : 0;
    }

    public int getTableRowStandardHeightValue() {
        return tableRowStandardHeight != null ? AppUtils.dpToPx(tableRowStandardHeight) : 0;
    }

    public int getTableRowSquareHeightValue() {
        return tableRowSquareHeight != null ? AppUtils.dpToPx(tableRowSquareHeight) : 0;
    }

    public int getTableRowWideScreenHeightValue() {
        return tableRowWideScreenHeight != null ? AppUtils.dpToPx(tableRowWideScreenHeight) : 0;
    }

    /**
     * Square is the only tablet row height with a getter here.
     */
    public int getTableRowSquareHeightTabletValue() {
        return tableRowSquareHeightTablet != null ? AppUtils.dpToPx(tableRowSquareHeightTablet) : 0;
    }

    public boolean isVideoShowPauseOverlayOnLoad() {
        return videoShowPauseOverlayOnLoad != null && videoShowPauseOverlayOnLoad;
    }

    /**
     * No fallback: videoPauseOverlayBackgroundColor goes straight to AppUtils.parseColor.
     */
    public int getVideoPauseOverlayBackgroundColorValue() {
        return AppUtils.parseColor(videoPauseOverlayBackgroundColor);
    }

    /**
     * Null falls back to the text colour; any other string is parsed.
     */
    public int getVideoPlayerTextColorValue() {
        return videoPlayerTextColor != null ? AppUtils.parseColor(videoPlayerTextColor) : getTextColorValue();
    }

    public String getAppErrorFont() {
        return appErrorFont;
    }

    public String getAppErrorFontColor() {
        return appErrorFontColor;
    }

    public String getAppErrorFontSize() {
        return appErrorFontSize;
    }

    public boolean isLoginIconEnabled() {
        return loginIconEnabled != null && loginIconEnabled;
    }

    public boolean isAdsFullDurationEnabled() {
        return adsFullDurationEnabled != null && adsFullDurationEnabled;
    }

    public boolean isDetailsTitleAutoresizeDisabled() {
        return detailsTitleAutoresizeDisabled != null && detailsTitleAutoresizeDisabled;
    }

    /**
     * Accepts only non-empty, all-digit strings. "48" gives dpToPx(48), while "48.5", "-4", " 48"
     * or "" give 0. A digit string too long for an int, such as "99999999999", passes
     * isDigitsOnly, and Integer.parseInt then throws NumberFormatException.
     */
    public int getAvatarThumbWidthValue() {
        if (!TextUtils.isEmpty(avatarThumbWidth) && TextUtils.isDigitsOnly(avatarThumbWidth)) {
            return AppUtils.dpToPx(Integer.parseInt(avatarThumbWidth));
        }
        return 0;
    }

    /**
     * Reads true when the field is missing; only an explicit false turns the stripe off.
     */
    public boolean isCategoryColorStripeEnabled() {
        return categoryColorStripeEnabled == null || categoryColorStripeEnabled;
    }

    public boolean isCollectionCellDetailsEnabled() {
        return collectionCellDetailsEnabled != null && collectionCellDetailsEnabled;
    }

    public float getCollectionItemsPerRowSquareTv() {
        return collectionItemsPerRowSquareTv != null ? collectionItemsPerRowSquareTv : 0;
    }

    /**
     * 0.25f when missing.
     */
    public float getWaterMarkOpacity() {
        return waterMarkOpacity != null ? waterMarkOpacity : 0.25f;
    }

    /**
     * True only when bannerEnabled is true and AccountManager does not report the banner hidden
     * for the current session user.
     */
    public boolean isBannerVisible() {
        Integer constant = AppConstants.DEFAULT_VALUE;
        // The && short-circuits, so the session provider is reached and its result cast to
        // UserSession only when bannerEnabled is true. A false or missing flag never touches the
        // session.
        return bannerEnabled != null &&
                bannerEnabled &&
                !AccountManager.isBannerHidden(((UserSession) App.instance.sessionProvider.get()).user);
    }

    public boolean isShowAdCount() {
        return showAdCount != null && showAdCount;
    }

    /**
     * Null and "" both give 0x88000000, the same value getMenuBackgroundColorValue uses when its
     * field is missing.
     */
    public int getPagerHeaderColorValue() {
        return TextUtils.isEmpty(pagerHeaderColor) ? 0x88000000 : AppUtils.parseColor(pagerHeaderColor);
    }

    /**
     * Null and "" fall back to the text colour; anything else is parsed.
     */
    public int getPagerHeaderTextColorValue() {
        return TextUtils.isEmpty(pagerHeaderTextColor) ? getTextColorValue() :
                AppUtils.parseColor(pagerHeaderTextColor);
    }

    /**
     * When missing, the dimmed colour is the text colour passed through AppUtils.withAlpha with
     * 0.5, so it follows any change to textColor.
     */
    public int getPagerHeaderDimmedTextColorValue() {
        return TextUtils.isEmpty(pagerHeaderDimmedTextColor) ?
                AppUtils.withAlpha(getTextColorValue(), .5f) :
                AppUtils.parseColor(pagerHeaderDimmedTextColor);
    }

    /**
     * Null and "" give 0 as the colour int; anything else is parsed.
     */
    public int getPagerHeaderDividerColor() {
        if (TextUtils.isEmpty(pagerHeaderDividerColor)) {
            return 0;
        }
        return AppUtils.parseColor(pagerHeaderDividerColor);
    }

    /**
     * Returned unconverted, 0 when missing.
     */
    public int getPagerHeaderDividerHeight() {
        return pagerHeaderDividerHeight != null ? pagerHeaderDividerHeight : 0;
    }

    public boolean isPagerHeaderArrowEnabled() {
        Integer constant = AppConstants.DEFAULT_VALUE;
        return pagerHeaderArrowEnabled != null && pagerHeaderArrowEnabled;
    }

    public boolean isPagerHeaderHighlightBarEnabled() {
        return pagerHeaderHighlightBarEnabled != null && pagerHeaderHighlightBarEnabled;
    }

    /**
     * Uses appPagerTitleFontSize, or appSecondaryFontSize when that is null. The chosen string
     * must be a plain integer: "18" gives dpToPx(18), while "18.5", "18sp" or a null secondary
     * size make Integer.parseInt throw NumberFormatException.
     */
    public int getAppPagerTitleFontSizeValue() {
        return AppUtils.dpToPx(Integer.parseInt(this.appPagerTitleFontSize == null ? this.appSecondaryFontSize : this.appPagerTitleFontSize));
    }

    public boolean isSliderDetailsEnabled() {
        // the configured value is read but slider details always stay disabled
        if (sliderDetailsEnabled != null) {
            sliderDetailsEnabled.booleanValue();
        }
        return false;
    }

    /**
     * 0 when missing, otherwise the configured dp value converted by AppUtils.dpToPx.
     */
    public int getSliderWidthTabletValue() {
        return sliderWidthTablet != null ? AppUtils.dpToPx(sliderWidthTablet) : 0;
    }

    /**
     * 0 when missing.
     */
    public float getSliderAsTableScaleFactor() {
        return sliderAsTableScaleFactor != null ? sliderAsTableScaleFactor : 0;
    }

    /**
     * Like isCategoryColorStripeEnabled, reads true when missing.
     */
    public boolean isPostReactionsBarEnabled() {
        return postReactionsBarEnabled == null || postReactionsBarEnabled;
    }

    public boolean isStatsDividersEnabled() {
        return Boolean.TRUE.equals(statsDividersEnabled);
    }

    public boolean isStatsHeaderLevelNameDisabled() {
        return Boolean.TRUE.equals(statsHeaderLevelNameDisabled);
    }

    public boolean isStatsHeaderProgressDetailsEnabled() {
        return statsHeaderProgressDetailsEnabled != null &&
                statsHeaderProgressDetailsEnabled;
    }

    /**
     * Falls back to getMenuBackgroundColorValue, itself 0x88000000 when menu_background_color is
     * empty, so a theme that sets neither gets that colour.
     */
    public int getStatsBackgroundColorValue() {
        return AppUtils.parseColorOrDefault(statsBackgroundColor, getMenuBackgroundColorValue());
    }

    public boolean isGamificationStateOverlayEnabled() {
        return gamificationStateOverlayEnabled != null &&
                gamificationStateOverlayEnabled;
    }

    public boolean isShowResultsPollStateOverlay() {
        return showResultsPollStateOverlay != null && showResultsPollStateOverlay;
    }

    /**
     * 0 when missing, otherwise the configured dp value converted by AppUtils.dpToPx.
     */
    public int getEmphasizedTextUnderlineThicknessValue() {
        return emphasizedTextUnderlineThickness == null ?
                0 :
                AppUtils.dpToPx(emphasizedTextUnderlineThickness);
    }

    /**
     * Three cases. A null field gives the text colour at alpha 0.1 via AppUtils.withAlpha, ""
     * gives 0, and any other value must be a six-digit #RRGGBB colour, rebuilt with a fixed alpha.
     */
    public int getFeedCellPackageDetailsColorValue() {
        if (feedCellPackageDetailsColor == null) {
            return AppUtils.withAlpha(getTextColorValue(), .1f);
        }
        int color;
        if (TextUtils.isEmpty(feedCellPackageDetailsColor)) {
            color = 0;
        } else {
            // Every "#" is removed and surrounding blanks trimmed before counting. "#1A2B3C"
            // leaves six characters and passes, while "#FF1A2B3C" (8) or "#FFF" (3) throw
            // IllegalArgumentException.
            if (feedCellPackageDetailsColor.trim().replaceAll("#", "").length() != 6) {
                throw new IllegalArgumentException("Unknown color: " + feedCellPackageDetailsColor
                        + ". Supported format are: #RRGGBB");
            }
            // 10% opacity applied to the configured RGB color
            int alpha = Math.round(25.5F);
            int parsedColor = Color.parseColor(feedCellPackageDetailsColor);
            // Math.round(25.5F) is 26, so "#1A2B3C" becomes Color.argb(26, 0x1A, 0x2B, 0x3C). The
            // configured RGB channels are kept, and the alpha comes only from the literal.
            color = Color.argb(alpha, Color.red(parsedColor), Color.green(parsedColor), Color.blue(parsedColor));
        }
        return color;
    }

    public boolean isBannerDetailsOpacityDisabled() {
        return bannerDetailsOpacityDisabled != null && bannerDetailsOpacityDisabled;
    }

    /**
     * Asks ConfigLoader.getConfig() on each call, mapped through AppConfig::isLinearEnabled with
     * Boolean.FALSE as the final argument. The answer follows whatever config ConfigLoader
     * currently holds, not any field of this object.
     */
    public final boolean isUserFlagEnabled() {
        return ConfigLoader.getConfig().f(AppConfig::isLinearEnabled).j(Boolean.FALSE);
    }

    public boolean isGeneralShowDetails() {
        isUserFlagEnabled();

        return generalShowDetails != null && generalShowDetails;
    }

    public boolean isGeneralShowLimitedDetails() {
        isUserFlagEnabled();

        return generalShowLimitedDetails != null && generalShowLimitedDetails;
    }

    public boolean isGeneralShowMinimalDetails() {
        isUserFlagEnabled();

        return generalShowMinimalDetails != null && generalShowMinimalDetails;
    }

    /**
     * isUserFlagEnabled is evaluated first on every call; the assets details show only when it is
     * false and assetsShowDetails is true.
     */
    public boolean isAssetsShowDetailsVisible() {
        return !isUserFlagEnabled() &&
                assetsShowDetails != null &&
                assetsShowDetails;
    }

    public boolean isBufferingIndicatorEnabled() {
        return bufferingIndicatorEnabled != null && bufferingIndicatorEnabled;
    }

    /**
     * 0 when missing.
     */
    public int getCuesHelpOverlayShowCount() {
        return cuesHelpOverlayShowCount != null ? cuesHelpOverlayShowCount : 0;
    }

    public boolean isVideoDetailedPauseOverlayEnabled() {
        return videoDetailedPauseOverlayEnabled != null && videoDetailedPauseOverlayEnabled;
    }

    /**
     * Null and "" give 0x88000000; getStatsBackgroundColorValue falls back to this result.
     */
    public int getMenuBackgroundColorValue() {
        return TextUtils.isEmpty(menuBackgroundColor) ? 0x88000000 :
                AppUtils.parseColor(menuBackgroundColor);
    }

    public int getMenuCellBackgroundColorValue() {
        return AppUtils.parseColor(menuCellBackgroundColor);
    }

    /**
     * 0 when missing, otherwise the configured dp value converted by AppUtils.dpToPx; the account
     * row height below works the same way.
     */
    public int getMenuRowHeightValue() {
        if (menuRowHeight != null) {
            return AppUtils.dpToPx(menuRowHeight);
        }
        return 0;
    }

    public int getMenuAccountCellBackGroundColorValue() {
        return AppUtils.parseColor(menuAccountCellBackGroundColor);
    }

    public int getMenuAccountRowHeightValue() {
        if (menuAccountRowHeight != null) {
            return AppUtils.dpToPx(menuAccountRowHeight);
        }
        return 0;
    }

    /**
     * Wraps the raw menuCellTextColor string in t_2.h. getMessageTextColor and
     * getProductTextColorValue pass this method to or as their second source.
     */
    public t_2<String> getMenuCellTextColorOptional() {
        return t_2.h(menuCellTextColor);
    }

    /**
     * Maps menuIndicatorColor through AppUtils.parseColor and ends with the app colour.
     */
    public int getMenuIndicatorColorValue() {
        return t_2.h(menuIndicatorColor)
                .f(AppUtils::parseColor)
                .j(getAppColorValue());
    }

    public int getMenuSectionDividerColorValue() {
        return AppUtils.parseColor(menuSectionDividerColor);
    }

    /**
     * 0 when missing, otherwise the configured dp value converted by AppUtils.dpToPx.
     */
    public int getMenuSectionDividerHeightValue() {
        if (menuSectionDividerHeight != null) {
            return AppUtils.dpToPx(menuSectionDividerHeight);
        }
        return 0;
    }

    public int getMenuSectionTitleColorValue() {
        return AppUtils.parseColor(menuSectionTitleColor);
    }

    public boolean isMenuSectionIconsEnabled() {
        return menuSectionIconsEnabled != null && menuSectionIconsEnabled;
    }

    public boolean isPlayerHideControls() {
        return playerHideControls != null && playerHideControls;
    }

    public boolean isTvSideMenuEnabled() {
        return tvSideMenuEnabled != null && tvSideMenuEnabled;
    }

    /**
     * 0.33f when missing, a fraction rather than a pixel width.
     */
    public float getTvSideMenuIconWidth() {
        return tvSideMenuIconWidth != null ? tvSideMenuIconWidth : 0.33f;
    }

    /**
     * The side menu getters return raw integers with these defaults: active width 50, inset 0,
     * spacing 1, width 10.
     */
    public int getTvSideMenuActiveWidth() {
        return tvSideMenuActiveWidth != null ? tvSideMenuActiveWidth : 50;
    }

    public String getTvSideMenuVerticalAlignment() {
        return (tvSideMenuVerticalAlignment == null) ?
                "center" :
                tvSideMenuVerticalAlignment;
    }

    public int getTvSideMenuInset() {
        return tvSideMenuInset != null ? tvSideMenuInset : 0;
    }

    public int getTvSideMenuSpacing() {
        return tvSideMenuSpacing != null ? tvSideMenuSpacing : 1;
    }

    public int getTvSideMenuWidth() {
        return tvSideMenuWidth != null ? tvSideMenuWidth : 10;
    }

    /**
     * 0 when missing, otherwise the configured dp value converted by AppUtils.dpToPx.
     */
    public int getTvProfileOverlayWidthValue() {
        return (tvProfileOverlayWidth != null) ?
                AppUtils.dpToPx(tvProfileOverlayWidth) :
                0;
    }

    /**
     * Null falls back to the text colour; getHomeRowTitleColor below returns the raw string, which
     * can be null.
     */
    public int getHomeRowTitleColorValue() {
        return homeRowTitleColor != null ? AppUtils.parseColor(homeRowTitleColor) : getTextColorValue();
    }

    public String getHomeRowTitleColor() {
        return homeRowTitleColor;
    }

    public String getHomeRowTitleFont() {
        return homeRowTitleFont;
    }

    public String getHomeRowTitleFontSize() {
        return homeRowTitleFontSize;
    }

    /**
     * Null falls back to the text colour; any other string is parsed.
     */
    public int getHomeItemDetailsColorValue() {
        return homeItemDetailsColor != null ? AppUtils.parseColor(homeItemDetailsColor) : getTextColorValue();
    }

    /**
     * Second argument 0xffffffff.
     */
    public int getSearchBarBackgroundColorValue() {
        return AppUtils.parseColorOrDefault(searchBarBackgroundColor, 0xffffffff);
    }

    /**
     * Only null takes the 0xff000000 fallback; an empty string is parsed as it is.
     */
    public int getSearchBarTextColorValue() {
        return searchBarTextColor != null ? AppUtils.parseColor(searchBarTextColor) : 0xff000000;
    }

    public boolean isForceUppercaseRowTitles() {
        return forceUppercaseRowTitles != null && forceUppercaseRowTitles;
    }

    /**
     * Ends with -1, which as an int has all 32 bits set, the same pattern as the 0xffffffff used
     * elsewhere.
     */
    public int getProductOptionBackgroundColorValue() {
        return t_2.h(productOptionBackgroundColor)
                .f(AppUtils::parseColor)
                .j(-1);
    }

    /**
     * Maps productOptionTextColor through AppUtils.parseColor and ends with the app colour.
     */
    public int getProductOptionTextColorValue() {
        return t_2.h(productOptionTextColor)
                .f(AppUtils::parseColor)
                .j(getAppColorValue());
    }

    /**
     * Same source order as getMessageTextColor, so a theme that sets only menu_cell_text_color
     * colours both message and product text.
     */
    public int getProductTextColorValue() {
        return t_2.h(productTextColor)
                .or(this::getMenuCellTextColorOptional)
                .f(AppUtils::parseColor)
                .j(0);
    }

    /**
     * 0xFF000000 when null; any other string is parsed.
     */
    public int getProductOfferingBackgroundColorValue() {
        return productOfferingBackgroundColor != null ? AppUtils.parseColor(productOfferingBackgroundColor) : 0xFF000000;
    }

    /**
     * 0.7F when missing.
     */
    public float getProductOfferingTermsFontFactor() {
        Integer constant = AppConstants.DEFAULT_VALUE;
        return productOfferingTermsFontFactor != null ? productOfferingTermsFontFactor : 0.7F;
    }

    /**
     * Maps postStatusAttributeColor through AppUtils.parseColor and ends with the app colour.
     */
    public int getPostStatusAttributeColorValue() {
        return t_2.h(postStatusAttributeColor)
                .f(AppUtils::parseColor)
                .j(getAppColorValue());
    }

    public String getAppBannerDetailsFont() {
        return appBannerDetailsFont;
    }

    public String getAppBannerFont() {
        return appBannerFont;
    }

    public String getAppBannerFontColor() {
        return appBannerFontColor;
    }

    public String getAppBannerFontSize() {
        return appBannerFontSize;
    }

    /**
     * No fallback. getFeedCellPackageDetailsTextColorValue returns this when its own field is
     * empty.
     */
    public int getAppSecondaryColorValue() {
        return AppUtils.parseColor(appSecondaryColor);
    }

    public String getAppPagerTitleFontSize() {
        return appPagerTitleFontSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isMenuTitleEnabled() {
        return menuTitleEnabled != null && menuTitleEnabled;
    }

    public String getMenuTitleFontSize() {
        return menuTitleFontSize;
    }

    /**
     * Uses appPrimaryFont when menuCellFont is null; if both are null the result is null.
     */
    public String getMenuCellFont() {
        if (menuCellFont != null) {
            return menuCellFont;
        }
        return appPrimaryFont;
    }

    public String getMenuCellFontSize() {
        return menuCellFontSize;
    }

    public String getMenuCellTextColor() {
        return menuCellTextColor;
    }

    public boolean isNewsTypeIconEnabled() {
        return newsTypeIconEnabled != null && newsTypeIconEnabled;
    }

    /**
     * Null falls back to tv_footer_color, which is parsed with no fallback of its own.
     */
    public int getTvSearchFooterColorValue() {
        return tvSearchFooterColor != null ? AppUtils.parseColor(tvSearchFooterColor) : AppUtils.parseColor(tvFooterColor);
    }

    /** Text colour of a selected entry (name lists, name wheels); the focus border colour when unset. */
    public int getSelectedTextColorValue() {
        return selectedTextColor != null ? AppUtils.parseColor(selectedTextColor) : getFocusBorderColorValue();
    }

    public boolean isFooterHidden() {
        return tvFooterHidden != null && tvFooterHidden;
    }

    public boolean isDetailsFooterHidden() {
        return tvDetailsFooterHidden != null && tvDetailsFooterHidden;
    }

    public boolean isBlurredBackgroundHidden() {
        return tvSearchBlurredBackgroundHidden != null && tvSearchBlurredBackgroundHidden;
    }

    /**
     * Null falls back to the text colour, like the other TV footer text getters.
     */
    public int getTvSearchFooterTextColorValue() {
        return tvSearchFooterTextColor != null ? AppUtils.parseColor(tvSearchFooterTextColor) : getTextColorValue();
    }

    /**
     * Returns the string "#000000d9" when missing, not a parsed colour, leaving parsing to the
     * caller.
     */
    public String getTvStaticContentBackgroundColor() {
        return tvStaticContentBackgroundColor == null ? "#000000d9" : tvStaticContentBackgroundColor;
    }

    public boolean isPlayerRatingDisabled() {
        return playerRatingDisabled != null && playerRatingDisabled;
    }

    public boolean isShowLanguage() {
        return showLanguage != null && showLanguage;
    }

    public boolean isShowPlaylistOverlay() {
        return showPlaylistOverlay != null && showPlaylistOverlay;
    }

    public boolean isShowUserlistOverlay() {
        return showUserlistOverlay != null && showUserlistOverlay;
    }

    public boolean isSearchShowDetails() {
        return searchShowDetails != null && searchShowDetails;
    }

    public boolean isSearchDisableStaticBack() {
        return searchDisableStaticBack != null && searchDisableStaticBack;
    }

    public boolean isSliderTitleOverlayEnabled() {
        return sliderTitleOverlayEnabled != null && sliderTitleOverlayEnabled;
    }

    /**
     * 0.4F when missing.
     */
    public float getLandscapeHeaderHeightFactor() {
        return landscapeHeaderHeightFactor != null ? landscapeHeaderHeightFactor : 0.4F;
    }

    /**
     * Second argument 0xff000000.
     */
    public int getSectionHeaderShadowColorValue() {
        return AppUtils.parseColorOrDefault(sectionHeaderShadowColor, 0xff000000);
    }

    /**
     * 0 when missing, otherwise the configured dp value converted by AppUtils.dpToPx.
     */
    public int getCollectionMarginValue() {
        return collectionMargin != null ? AppUtils.dpToPx(collectionMargin) : 0;
    }

    /** Margin around launch screen option buttons; null when not set. */
    public Integer getButtonMargin() {
        return buttonMargin;
    }

    /** Launch screen option button colour; null when not set. */
    public Integer getButtonColor() {
        return TextUtils.isEmpty(buttonColor) ? null : AppUtils.parseColor(buttonColor);
    }

    /**
     * Null and "" give null; otherwise the parsed int is boxed, so callers must check for null.
     */
    public Integer getButtonTextColor() {
        return TextUtils.isEmpty(buttonTextColor) ? null : AppUtils.parseColor(buttonTextColor);
    }

    public boolean isButtonTextShadowEnabled() {
        return buttonTextShadowEnabled != null && buttonTextShadowEnabled;
    }

    public boolean isVideoSmallBackButtonEnabled() {
        return videoSmallBackButtonEnabled != null && videoSmallBackButtonEnabled;
    }

    public boolean isContentDetailsDisableProgressBar() {
        return contentDetailsDisableProgressBar != null && contentDetailsDisableProgressBar;
    }

    public boolean isContentDetailsDisableSubtitle() {
        return contentDetailsDisableSubtitle != null && contentDetailsDisableSubtitle;
    }

    /**
     * The text colour is evaluated on every call as the second argument.
     */
    public int getEmptyControllerIndicatorColorValue() {
        return AppUtils.parseColorOrDefault(emptyControllerIndicatorColor, getTextColorValue());
    }

    public boolean isDownloadsIconEnabled() {
        return downloadsIconEnabled != null && downloadsIconEnabled;
    }

    /**
     * Substitutes the string "#777777" before parsing when the field is null.
     */
    public int getFormFieldBackgroundColorValue() {
        return AppUtils.parseColor(formFieldBackgroundColor == null ? "#777777" : formFieldBackgroundColor);
    }

    /**
     * -1 when null; any other string is parsed.
     */
    public int getFormFocusBorderColorValue() {
        return formFocusBorderColor != null ? AppUtils.parseColor(formFocusBorderColor) : -1;
    }

    /**
     * The four form row heights each give 0 when missing, otherwise the configured dp value
     * converted by AppUtils.dpToPx.
     */
    public int getFormRowButtonHeightValue() {
        return formRowButtonHeight == null ? 0 : AppUtils.dpToPx(formRowButtonHeight);
    }

    public int getFormRowFieldHeightValue() {
        return formRowFieldHeight == null ? 0 : AppUtils.dpToPx(formRowFieldHeight);
    }

    public int getFormRowTextHeightValue() {
        return formRowTextHeight == null ? 0 : AppUtils.dpToPx(formRowTextHeight);
    }

    public int getFormRowTextViewHeightValue() {
        return formRowTextViewHeight == null ? 0 : AppUtils.dpToPx(formRowTextViewHeight);
    }

    /**
     * Substitutes the string "#0f0" before parsing when null.
     */
    public int getFormSelectedTextColorValue() {
        return AppUtils.parseColor(formSelectedTextColor == null ? "#0f0" : formSelectedTextColor);
    }

    public boolean isLeaderboardShowLevel() {
        return leaderboardShowLevel != null && leaderboardShowLevel;
    }

    public boolean isLeaderboardShowRank() {
        return leaderboardShowRank != null && leaderboardShowRank;
    }

    // cards of the rows

    public int getContentSelectedBorderColorValue() {
        // Falls back to the content border colour, which is parsed on every call even when
        // contentSelectedBorderColor is set.
        return AppUtils.parseColorOrDefault(contentSelectedBorderColor, getContentBorderColorValue());
    }

    /**
     * 0 when missing.
     */
    public int getTitleTextSize() {
        return titleTextSize != null ? titleTextSize : 0;
    }

    /**
     * Second argument is the text colour, evaluated on every call.
     */
    public int getInlineActionTextColorValue() {
        return AppUtils.parseColorOrDefault(inlineActionTextColor, getTextColorValue());
    }

    /**
     * Converted with AppUtils.dpToPx, whereas getInlineSpacing and getGridSpacing return their
     * integers unconverted; all three give 0 when missing.
     */
    public int getContentSpacing() {
        return contentSpacing != null ? AppUtils.dpToPx(contentSpacing) : 0;
    }

    public int getInlineSpacing() {
        return inlineSpacing != null ? inlineSpacing : 0;
    }

    public int getGridSpacing() {
        return gridSpacing != null ? gridSpacing : 0;
    }

    /**
     * 0f when missing.
     */
    public float getOverlayRatio() {
        return overlayRatio != null ? overlayRatio : 0f;
    }

    public boolean isContentPaddingDisabled() {
        return contentPaddingDisabled != null && contentPaddingDisabled;
    }

    public boolean isEpgLayout() {
        return epgLayout != null && epgLayout;
    }

    public boolean isProgressVisible() {
        return progressVisible != null && progressVisible;
    }

    /**
     * Second argument 0x99000000.
     */
    public int getOverlayColorValue() {
        return AppUtils.parseColorOrDefault(overlayColor, 0x99000000);
    }

    /**
     * Color.TRANSPARENT as the second argument.
     */
    public int getInlineBackgroundColorValue() {
        return AppUtils.parseColorOrDefault(inlineBackgroundColor, Color.TRANSPARENT);
    }

    /**
     * Color.GRAY as the second argument.
     */
    public int getEpgCellDividerColorValue() {
        return AppUtils.parseColorOrDefault(epgCellDividerColor, Color.GRAY);
    }

    /** Narrowest EPG cell, in dp, that still shows its inline text. Unset gives 10. */
    public int getEpgMinInlineWidth() {
        return epgMinInlineWidth != null ? epgMinInlineWidth : 10;
    }

    public boolean isCompactLayout() {
        return compactLayout != null && compactLayout;
    }

    public boolean isAutoPlayEnabledValue() {
        return autoPlayEnabled != null && autoPlayEnabled;
    }

    public boolean isRoundCorners() {
        return roundCorners != null && roundCorners;
    }

    /**
     * 0 when missing, otherwise the configured dp value converted by AppUtils.dpToPx;
     * getCornerRadius below returns its integer raw.
     */
    public int getMargin() {
        return margin != null ? AppUtils.dpToPx(margin) : 0;
    }

    public int getCornerRadius() {
        return cornerRadius != null ? cornerRadius : 0;
    }

    public boolean isStrokeEnabled() {
        return strokeEnabled != null && strokeEnabled;
    }

    /**
     * Color.WHITE as the second argument.
     */
    public int getStrokeColor() {
        return AppUtils.parseColorOrDefault(strokeColor, Color.WHITE);
    }

    /**
     * Returned unconverted, 0 when missing.
     */
    public int getStrokeWidth() {
        return strokeWidth != null ? strokeWidth : 0;
    }

    @Override
    public String toString() {
        // Builds a new JsonConverter on each call and serialises this object with it, so the text
        // reflects the current field values rather than any getter's fallback.
        return new JsonConverter().toJson(this);
    }
}
