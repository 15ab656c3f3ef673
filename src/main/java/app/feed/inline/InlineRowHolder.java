/*
 * Base RecyclerView holder for inline content rows. The constructor inflates the row, swaps the
 * image stub for config.layoutResId and reads theme values once into final fields. bind fills the
 * overlay and inline text, decides whether the thumbnail format or inline-text state changed, and
 * if so, or if nothing is laid out yet, calls layoutItem. layoutItem sizes the root and image
 * through sizeLayout and applies borders, corners and shadow. The fields content, thumbnailFormat,
 * inlineTextShown and layoutDone carry state between bind, layoutItem and loadThumbnail, and
 * subclasses steer layout through isFixedHeight and showsDetails.
 */
package app.feed.inline;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.InlineText;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.RoundRectLayout;

import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.config2.PlaybackModeUtils;
import app.config2.SectionItem;
import app.common.AppConstants;
import app.core.util.ActivityDataMapper;
import app.util.RowImageSize;
import app.tv.style.TextStyleProvider;
import app.config.images.ImageSizer;
import app.sections.SectionRegistry;
import app.ui.catalog.RowClickListener;
import app.ui.helpers.AppUtils;
import app.ui.images.AvatarLoader;
import app.ui.navigation.NavigationController;

import l.a.j0.g_2;
import l.a.t_2;

public abstract class InlineRowHolder extends RecyclerView.ViewHolder {
    /**
     * Read once when the class loads and shared by every holder, including applyThumbnailHeight
     * and RatioToWidthFunction.
     */
    public static final int screenWidth = ActivityDataMapper.getScreenWidth();
    /**
     * Not final: the constructor applies it to the heading and details text, so a change only
     * affects holders built afterwards.
     */
    public static float textScale = 0.7f;

    /**
     * Passed to loadGif when the thumbnail URL contains ".gif".
     */
    public boolean animateGifs;
    /**
     * May stay null; notifyClick checks it before use.
     */
    public RowClickListener clickListener;

    public t_2<AppTheme> layoutSettings = ConfigManager.getDisplayConfig();
    public t_2<AppConfig> userOptional = ConfigManager.getPlayerConfig();
    public AvatarLoader imageLoader = App.instance.services.imageLoader();
    public TextStyleProvider styleManager = App.instance.services.textStyles();

    public CODESContentObject content = null;
    /**
     * Set by layoutItem once inline text has been laid out; bind forces a relayout while it is
     * still false and the content has inline text.
     */
    public boolean inlineTextShown = false;
    /**
     * bind compares each newly chosen format with this one to decide whether layoutItem must run
     * again.
     */
    public ImageSizer thumbnailFormat = PlaybackModeUtils.formatFor(null);
    /**
     * Set by layoutItem and cleared by loadThumbnail when no image can be shown, so the next bind
     * lays the row out again.
     */
    public boolean layoutDone = false;

    public final InlineRowConfig config;

    /**
     * The final fields from here to imagePadding are read once in the constructor, so a theme
     * change only reaches holders created after it.
     */
    public final boolean preferWidescreen;
    public final boolean roundedCorners;
    public final int cornerRadius;
    public final boolean showsBorder;
    public final int borderColor;
    public final int selectedBorderColor;
    public final int shadowRadius;
    public final int shadowColor;
    public final float shadowOpacity;
    public final int titleTextSize;
    public final int actionTextColor;
    public final int baseSize;
    public final int inlineSpacing;
    public final int gridSpacing;
    public final float overlayRatio;
    public final boolean paddingDisabled;
    public final boolean epgLayout;
    public final boolean showsProgress;
    public final int overlayColor;
    public final int textColor;
    public final int backgroundColor;
    public final boolean dividerVisible;
    public final int selectedTextColor;
    public final int selectedBackgroundColor;
    public final int imagePadding;

    public ViewGroup itemLayout;
    public LinearLayout inlineContainer;
    public View focusIndicator;
    public ImageView thumbnail;
    public ImageView infoIcon;
    public View divider;
    public TextView headingView;
    public TextView detailsView;
    public TextView actionView;
    public TextView titleOverlayView;

    public InlineRowHolder(InlineRowConfig config) {
        super(LayoutInflater.from(config.parent.getContext()).inflate(com.otty.androidtv.R.layout.item_row_inline, config.parent, false));
        this.config = config;
        // The stub is replaced with config.layoutResId before the findViewById calls below run.
        ViewStub stub = itemView.findViewById(com.otty.androidtv.R.id.view_stub_image);
        stub.setLayoutResource(config.layoutResId);
        stub.inflate();

        preferWidescreen = (Boolean) layoutSettings.f(AppTheme::isForceWideScreenAssetsThumbnails).j(Boolean.FALSE);
        roundedCorners = (Boolean) layoutSettings.f(RoundedCornersCheck.INSTANCE).j(Boolean.FALSE);
        cornerRadius = (Integer) layoutSettings.f(AppTheme::getContentThumbRadius)
                .f(new RatioScaler(config.aspectRatio)).j(0);
        showsBorder = (Boolean) layoutSettings.f(AppTheme::isContentBorderEnabled).j(Boolean.FALSE);
        borderColor = (Integer) layoutSettings.f(AppTheme::getContentBorderColorValue).j(0);
        selectedBorderColor = (Integer) layoutSettings.f(AppTheme::getContentSelectedBorderColorValue).j(0);
        shadowRadius = (Integer) layoutSettings.f(AppTheme::getShadowRadius).j(0);
        shadowColor = (Integer) layoutSettings.f(AppTheme::getShadowColorValue).j(0);
        shadowOpacity = (Float) layoutSettings.f(AppTheme::getShadowOpacity).j(0.0f);
        titleTextSize = (Integer) layoutSettings.f(AppTheme::getTitleTextSize).j(0);
        actionTextColor = (Integer) layoutSettings.f(AppTheme::getInlineActionTextColorValue).j(0);
        baseSize = (Integer) layoutSettings.f(AppTheme::getContentSpacing).j(0);
        inlineSpacing = (Integer) layoutSettings.f(AppTheme::getInlineSpacing).j(0);
        gridSpacing = (Integer) layoutSettings.f(AppTheme::getGridSpacing).j(0);
        overlayRatio = (Float) layoutSettings.f(AppTheme::getOverlayRatio).j(0.0f);
        paddingDisabled = (Boolean) layoutSettings.f(AppTheme::isContentPaddingDisabled).j(Boolean.FALSE);
        epgLayout = (Boolean) layoutSettings.f(AppTheme::isEpgLayout).j(Boolean.FALSE);
        showsProgress = (Boolean) layoutSettings.f(AppTheme::isProgressVisible).j(Boolean.FALSE);
        overlayColor = (Integer) layoutSettings.f(AppTheme::getOverlayColorValue).j(0);
        // Taken from the default text style rather than the theme; both selected colors below are
        // derived from it.
        textColor = styleManager.defaultStyle().color;
        backgroundColor = (Integer) layoutSettings.f(AppTheme::getInlineBackgroundColorValue).j(0);
        dividerVisible = (Boolean) layoutSettings.f(AppTheme::isEpgCellDividerEnabled).j(Boolean.FALSE);
        // Selection picks one of two fixed colors for the text depending on whether the normal
        // text color is dark, and the background takes the other one.
        selectedTextColor = AppUtils.isDarkColor(textColor) ? -1 : -16777216;
        selectedBackgroundColor = AppUtils.isDarkColor(textColor) ? -16777216 : -1;
        // Half of the content spacing, truncated: a baseSize of 25 gives 12.
        imagePadding = (int) (0.5f * baseSize);
        itemLayout = itemView.findViewById(com.otty.androidtv.R.id.item_layout);
        inlineContainer = itemView.findViewById(com.otty.androidtv.R.id.inlineContainer);
        focusIndicator = itemView.findViewById(com.otty.androidtv.R.id.focusIndicator);
        thumbnail = itemView.findViewById(com.otty.androidtv.R.id.image);
        infoIcon = itemView.findViewById(com.otty.androidtv.R.id.info);
        divider = itemView.findViewById(com.otty.androidtv.R.id.view_epg_cell_divider);
        // In live mode the inline container wraps its content and sits at the top of the cell.
        if (config.liveMode) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            inlineContainer.setLayoutParams(params);
        }

        Float aspectRatio = config.aspectRatio;
        float ratio;
        // A missing ratio, one of zero or below, or one above 1 counts as 1, so the icon never
        // grows beyond its base size.
        if (aspectRatio == null || aspectRatio <= 0 || aspectRatio > 1)
            ratio = 1f;
        else ratio = aspectRatio;
        // Example: a ratio of 0.5 on a tablet gives an icon side of dpToPx(15) plus dpToPx(20) of
        // padding.
        int size = App.instance.services.deviceInfo().isTablet() ? 30 : 25;
        int iconPadding = AppUtils.dpToPx(20.0f);
        int infoSize = AppUtils.dpToPx(ratio * size) + iconPadding;
        infoIcon.getLayoutParams().width = infoSize;
        infoIcon.getLayoutParams().height = infoSize;
        // Padding only on the left and bottom.
        infoIcon.setPadding(iconPadding, 0, 0, iconPadding);
        infoIcon.setVisibility(View.GONE);

        // When showsDetails is false the heading, details and action views stay null, which bind
        // checks before writing text.
        if (showsDetails()) {
            headingView = itemView.findViewById(com.otty.androidtv.R.id.headingView);
            detailsView = itemView.findViewById(com.otty.androidtv.R.id.detailsView);
            actionView = itemView.findViewById(com.otty.androidtv.R.id.inlineActionView);

            // With a baseSize of 24 the side padding is 18 and the heading's bottom margin is 36,
            // or 18 in live mode.
            int textPadding = (int) (baseSize * 0.75f);
            int textBottomPadding = textPadding * 2;

            if (config.liveMode) {
                detailsView.setGravity(Gravity.TOP);
                textBottomPadding = textPadding;
            }

            ActivityDataMapper.setMargins(headingView, textPadding, textBottomPadding, textPadding, 0);
            ActivityDataMapper.setSideMargins(detailsView, textPadding);
            actionView.setPadding(0, 0, AppUtils.dpToPx(10) + textPadding, textPadding);

            AppUtils.applyTextStyleSize(headingView, styleManager.defaultStyle(), textScale);
            AppUtils.applyTextStyleSize(detailsView, styleManager.defaultStyle(), textScale);
            AppUtils.applyTextStyleSize(actionView, styleManager.defaultStyle(), 0.9f);
            actionView.setTextColor(actionTextColor);
            // The inline background color is applied only to rows that show details.
            itemView.setBackgroundColor(backgroundColor);
        }

        titleOverlayView = itemView.findViewById(com.otty.androidtv.R.id.titleOverlay);
        // Only some image layouts contain the title overlay, so everything here is skipped when it
        // is absent.
        if (titleOverlayView != null) {
            // Unlike the icon ratio above, this one is not clamped: a ratio of 1.5 enlarges the
            // overlay by half.
            float ratioOverride = config.aspectRatio == null ? 1.0f : config.aspectRatio;
            ViewGroup.LayoutParams params = titleOverlayView.getLayoutParams();

            TextStyleProvider.TextStyle style =
                    styleManager.styleFor(TextStyleProvider.ThemeRole.OVERLAY);
            // Example: a text size of 30 px plus a baseSize of 24 at ratio 0.5 gives a height of
            // 27.
            params.height = (int) ((AppUtils.dpToPx(style.textSize) + baseSize) * ratioOverride);

            titleOverlayView.setBackgroundColor(overlayColor);
            titleOverlayView.setPadding(0, 0, 0, 0);
            AppUtils.applyTextStyleSize(titleOverlayView, styleManager.styleFor(TextStyleProvider.ThemeRole.OVERLAY), ratioOverride);
        }
    }

    public static String quantityText(int resId, int quantity) {
        // The quantity only selects the plural form; no format arguments are passed.
        return App.instance.services.context.getResources().getQuantityString(resId, quantity);
    }

    public static String resolveString(int resId) {
        return App.instance.getApplicationContext().getString(resId);
    }

    public static boolean hasInlineText(CODESContentObject content) {
        // Null content counts as having no inline text.
        return content != null && content.getInlineText().e();
    }

    /**
     * Subclass hook: when true, sizeLayout gives a wrap-content height in its default branch, and
     * layoutItem sets no aspect ratio and turns the root's borders off.
     */
    public boolean isFixedHeight() {
        return false;
    }

    public boolean showsDetails() {
        return true;
    }

    /**
     * True only for formats with one column or fewer whose parent RecyclerView's layout manager
     * passes the filter and the list orientation check; in that case layoutItem skips sizing.
     */
    public boolean isListLayout() {
        return thumbnailFormat.getColumns() <= 1 && (Boolean) t_2.h(config)
                .f(ParentViewGetter.INSTANCE)
                .f(RecyclerViewCast.INSTANCE)
                .f(RecyclerView::getLayoutManager)
                .f(LayoutManagerMapper.INSTANCE)
                .a(LayoutManagerFilter.INSTANCE)
                .f(ListOrientationCheck.INSTANCE)
                .j(Boolean.FALSE);
    }

    /**
     * True only when the current section is "home" and enabled, the content is a video of type
     * "linear", and config.state exists and is not a user list.
     */
    public Boolean isLiveHomeItem() {
        boolean isHome = ((NavigationController) App.instance.services.navigation()).currentSectionId != null
                && ((NavigationController) App.instance.services.navigation()).currentSectionId.equals("home");
        if (isHome && SectionRegistry.isSectionEnabled(((NavigationController) App.instance.services.navigation()).currentSectionId)) {
            // isTypeFor is checked first so the cast to Video is reached only for video content.
            boolean isLinearVideo = ObjectType.VIDEO.isTypeFor(content) &&
                    ((Video) content).checkVideoType("linear");
            if (isLinearVideo && config.state != null &&
                    !config.state.isUserList()) {
                return true;
            }
        }
        return false;
    }

    public void notifyClick(View itemView, CODESContentObject content) {
        if (clickListener != null)
            clickListener.onItemClick(itemView, content);
    }

    /**
     * The new height is the screen width divided by the aspect ratio of the content's thumbnail
     * format: 1920 / 1.6 gives 1200. It is applied, together with a full screen width, only when
     * it differs from the current height.
     */
    public void applyThumbnailHeight(CODESContentObject content) {
        if (thumbnail != null) {
            Object newHeight = t_2.h(content)
                    .f(CODESContentObject::getThumbnailFormat)
                    .f(ImageSizer::getAspectRatio)
                    .f(RatioToWidthFunction.INSTANCE)
                    .a(new HeightChangedPredicate(this)).a;

            if (newHeight != null) {
                thumbnail.getLayoutParams().height = (Integer) newHeight;
                thumbnail.getLayoutParams().width = screenWidth;
            }
        }
    }

    public void bind(int position, CODESContentObject content) {
        // content is stored before the null check, so binding null clears the previous item and
        // then skips the rest.
        this.content = content;
        if (this.content == null)
            return;

        if (titleOverlayView != null) {
            // The overlay is shown only when the text is non-empty; otherwise it is hidden, so no
            // earlier item's text stays visible.
            String text = (String) t_2.h(null).j(content.getOverlayText());
            if (!TextUtils.isEmpty(text)) {
                titleOverlayView.setText(AppUtils.formatTimestampTokens(text));
                titleOverlayView.setVisibility(View.VISIBLE);
            } else {
                titleOverlayView.setVisibility(View.GONE);
            }
        }

        // Collects every reason for layoutItem to run again during this bind.
        boolean changed = false;
        if (hasInlineText(content)) {
            // Grouped as (showsDetails and dividerVisible) or liveMode, so live rows always show
            // the divider.
            if (showsDetails() && dividerVisible || config.liveMode) {
                divider.setVisibility(View.VISIBLE);
                int width = (Integer) layoutSettings.f(AppTheme::getEpgCellDividerThicknessValue).j(0);
                divider.getLayoutParams().width = width;
                // The focus indicator fills the item minus the divider: a 300 px item with a 2 px
                // divider leaves 298.
                focusIndicator.getLayoutParams().width = itemView.getLayoutParams().width - width;
                focusIndicator.setVisibility(View.VISIBLE);

                divider.getLayoutParams().height = itemView.getLayoutParams().height;
                divider.setBackgroundColor((Integer) layoutSettings.f(AppTheme::getEpgCellDividerColorValue).j(Color.GRAY));
            } else {
                divider.setVisibility(View.GONE);
                focusIndicator.setVisibility(View.GONE);
            }
            // Both views are null when showsDetails returned false in the constructor.
            if (headingView != null && detailsView != null) {
                t_2<InlineText> inlineText = content.getInlineText();
                String headingText = (String)
                        inlineText.f((g_2<InlineText, String>) InlineText::getHeading)
                                .f((g_2<String, String>) AppUtils::formatTimestampTokens)
                                .j(null);
                if (!TextUtils.isEmpty(headingText)) {
                    headingView.setText(headingText);
                    headingView.setVisibility(View.VISIBLE);
                } else {
                    headingView.setVisibility(View.GONE);
                }
                String detailsText = (String)
                        inlineText.f((g_2<InlineText, String>) InlineText::getDetails)
                                .f((g_2<String, String>) AppUtils::formatTimestampTokens)
                                .j(null);
                if (!TextUtils.isEmpty(detailsText)) {
                    detailsView.setText(detailsText);
                    detailsView.setVisibility(View.VISIBLE);
                } else {
                    detailsView.setVisibility(View.GONE);
                }
                // Colors follow the selection state only at bind time; the base onSelectionChanged
                // does nothing.
                if (itemView.isSelected()) {
                    headingView.setTextColor(selectedTextColor);
                    detailsView.setTextColor(selectedTextColor);
                    itemView.setBackgroundColor(selectedBackgroundColor);
                } else {
                    headingView.setTextColor(textColor);
                    detailsView.setTextColor(textColor);
                    itemView.setBackgroundColor(backgroundColor);
                }
            }
            if (!inlineTextShown)
                changed = true;
        }
        // A changed section format is adopted here, but the final thumbnailFormat is set from the
        // format chosen below.
        if (config.state != null && !config.state.getThumbnailFormat().equals(thumbnailFormat)) {
            thumbnailFormat = config.state.getThumbnailFormat();
            changed = true;
        }
        if (config.liveMode)
            changed = true;
        // The content's own format is used unless the section or the config asks for widescreen.
        boolean wideScreen = config.state != null && config.state.isWidescreen();
        ImageSizer format;
        if (!wideScreen && !config.widescreen) {
            format = content.getThumbnailFormat();
        } else {
            format = PlaybackModeUtils.formatFor("widescreen");
        }

        // On TV, user lists and watch history use the player config's user-list format, or
        // "widescreen" when that value is null.
        if (AppConstants.isTv()) {
            if (config.state != null && (config.state.isUserList() || config.state.isWatchHistory())) {
                Object userListFormat = userOptional.f(AppConfig::getJwplayerUserlistsThumbnailFormat).a;
                format = PlaybackModeUtils.formatFor((String) (userListFormat != null ? userListFormat : "widescreen"));
            }
        }

        // Whichever branch chose it, thumbnailFormat ends this bind equal to format.
        if (!format.equals(thumbnailFormat)) {
            thumbnailFormat = format;
            changed = true;
        }

        if (changed || !layoutDone)
            layoutItem();
        // Live rows show no image, so every image source on the view is cleared.
        if (!config.liveMode) {
            loadThumbnail(content, wideScreen);
        } else {
            thumbnail.setVisibility(View.GONE);
            thumbnail.setImageResource(0);
            thumbnail.setImageDrawable(null);
            thumbnail.setImageBitmap(null);
        }
        // A new listener bound to the current content replaces the old one on each bind, so clicks
        // report the item now shown.
        itemView.setOnClickListener(null);
        itemView.setOnClickListener(new ItemClickListener(this, content));
    }

    public void loadThumbnail(CODESContentObject item, boolean widescreen) {
        String thumbnailUrl = item.getThumbnailUrl();
        // The widescreen URL is used when the config wants widescreen and the theme prefers wide
        // assets, or when the caller passes widescreen, and only if that URL is non-null.
        if ((config.widescreen && preferWidescreen) || widescreen) {
            if (item.getWidescreenThumbnailUrl() != null)
                thumbnailUrl = item.getWidescreenThumbnailUrl();
        }
        if (thumbnail != null && !TextUtils.isEmpty(thumbnailUrl)) {
            // Any URL containing ".gif", even in its query, goes to the GIF loader.
            if (thumbnailUrl.contains(".gif"))
                imageLoader.loadGif(thumbnailUrl, thumbnail, animateGifs);
            else
                imageLoader.load(thumbnailUrl, thumbnail);
        } else {
            // With no view or no URL the image area collapses to width 0, and layoutDone is
            // cleared so the next bind relays the row out.
            itemLayout.getLayoutParams().width = 0;
            layoutDone = false;
        }
    }

    public void onSelectionChanged(boolean selected) {}

    /**
     * Writes width and height into the given params: by programme duration in live mode, by column
     * width for grid sections, otherwise straight from the format's size.
     */
    public final void sizeLayout(ViewGroup.LayoutParams params) {
        RowImageSize size = thumbnailFormat.getSize(config.aspectRatio, hasInlineText(content));
        if (config.liveMode) {
            // Start of the visible window in epoch seconds, from the clock unless the section
            // gives a positive EPG start.
            long epgStart = System.currentTimeMillis() / 1000L;
            if (config.state != null && config.state.getEpgStartTime() > 0L) {
                epgStart = config.state.getEpgStartTime();
            }
            // Defaults for a slot with no segment data: one hour long, ending one hour after the
            // window start.
            long slotLength = 3600L;
            long epgEnd = epgStart + 3600L;
            long segmentStart;
            // Only NEWS items read segment fields. Times containing "Z" are parsed as date-times
            // in milliseconds and divided by 1000; others are parsed as plain numbers with 0
            // passed as the default.
            if (content != null && content.getObjectType() == ObjectType.NEWS) {
                if (!TextUtils.isEmpty(content.getSegmentDuration()))
                    slotLength = AppUtils.parseLong(content.getSegmentDuration(), 0L);
                if (!TextUtils.isEmpty(content.getSegmentStartTime())) {
                    if (content.getSegmentStartTime().contains("Z"))
                        segmentStart = AppUtils.parseDateTime(content.getSegmentStartTime()).longValue() / 1000L;
                    else
                        segmentStart = AppUtils.parseLong(content.getSegmentStartTime(), 0L);
                } else {
                    segmentStart = epgStart;
                }
                if (!TextUtils.isEmpty(content.getSegmentEndTime())) {
                    if (content.getSegmentEndTime().contains("Z"))
                        epgEnd = AppUtils.parseDateTime(content.getSegmentEndTime()).longValue() / 1000L;
                    else
                        epgEnd = AppUtils.parseLong(content.getSegmentEndTime(), 0L);
                }
            } else {
                segmentStart = epgStart;
            }
            // A programme that already started is sized by its remaining time; more than six hours counts as none.
            long duration = 0L;
            // Example: a window start of 1000, a segment start of 400 and an end of 2800 leave
            // 1800 seconds. A segment starting at or after the window start uses the full slot
            // length instead.
            if (epgStart > segmentStart) {
                long remaining = epgEnd - epgStart;
                if (remaining < 0L) remaining = 0L;
                if (remaining <= 21600L)
                    duration = remaining;
            } else {
                duration = slotLength;
            }
            int hourWidth = (Integer) layoutSettings.f(AppTheme::getGriddedEPGHourWidth).j(0);
            hourWidth = AppUtils.scaleSize((Integer) layoutSettings.f(AppTheme::getGriddedEPGHourWidthTV).j(0));

            // Width is proportional to duration: a 400 px hour width and 1800 seconds give 200 px.
            params.width = (int) (hourWidth * (duration / 3600f));
            params.height = size.height;
            if (hasInlineText(content))
                inlineContainer.getLayoutParams().width = params.width;
        } else if ("grid".equals(config.state !=
        null ? config.state.getLayout() : null)) {
            int margin = (Integer) layoutSettings.f(AppTheme::getCollectionMarginValue)
                    .j(0);
            int columnWidth = (int) (ActivityDataMapper.getScreenWidth() /
                    (float) thumbnailFormat.getColumns() - margin / 2f);
            float divider = size.width;
            int height = (int) (columnWidth / divider * size.height);
            params.width = columnWidth;
            params.height = height;
        } else {
            params.width = size.width;
            if (isFixedHeight()) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else
                params.height = size.height;
        }
    }

    public void layoutItem() {
        // Set before any early return, so the list-layout path below also counts as laid out.
        layoutDone = true;
        if (config.liveMode) {
            itemLayout.setVisibility(View.GONE);
        }
        // List layouts only switch to the widescreen format and keep their current sizes.
        if (isListLayout()) {
            thumbnailFormat = PlaybackModeUtils.formatFor("widescreen");
            return;
        }
        RowImageSize size = thumbnailFormat.getSize(config.aspectRatio, hasInlineText(content));
        // The cast requires the inflated row root to be a RoundRectLayout; otherwise it throws
        // ClassCastException.
        RoundRectLayout root = (RoundRectLayout) itemView;
        sizeLayout(root.getLayoutParams());
        int padding = 0;
        if (!isFixedHeight() && !config.liveMode) {
            // Width over height of the format size, for example 320 / 180, about 1.78.
            root.setAspectRatio((double) size.width / size.height);
        } else {
            root.setSupportSelectedBorder(false);
            root.setSupportBorder(false);
        }
        // Without inline text the image layout gets the same size as the root; with inline text it
        // is fitted inside the padded row below.
        if (!hasInlineText(content)) {
            sizeLayout(itemLayout.getLayoutParams());
        } else {
            inlineTextShown = true;
            if (!config.liveMode) {
                // The image keeps its proportions inside the padded row height.
                ActivityDataMapper.setAllMargins(itemLayout, imagePadding);
                // Example: a root height of 200 and imagePadding of 12 give a target of 176, so a
                // 320x180 image becomes 176 high and 176 / 180 * 320 = 312 wide.
                float width = itemLayout.getLayoutParams().width;
                float height = itemLayout.getLayoutParams().height;
                float targetHeight = root.getLayoutParams().height - imagePadding * 2;
                itemLayout.getLayoutParams().height = (int) targetHeight;
                itemLayout.getLayoutParams().width = (int) (targetHeight / height * width);
                // With inline text, only the inner image layout may get rounded corners, and its
                // borders are turned off.
                if (itemLayout instanceof RoundRectLayout) {
                    if (roundedCorners) {
                        ((RoundRectLayout) itemLayout).setCornerRadius(cornerRadius);
                    }
                    ((RoundRectLayout) itemLayout).setSupportSelectedBorder(false);
                    ((RoundRectLayout) itemLayout).setSupportBorder(false);
                }
            }
            root.setSupportSelectedBorder(false);
            root.setSupportBorder(false);
        }
        if (config.liveMode) {
            // Live cells narrower than the scaled minimum width hide their inline text; 10 is
            // passed as the default minimum.
            int minInlineWidth = (Integer) layoutSettings.f(AppTheme::getEpgMinInlineWidth).j(10);
            if (itemView.getLayoutParams().width < AppUtils.scaleSize(minInlineWidth)) {
                inlineContainer.setVisibility(View.GONE);
            } else {
                inlineContainer.setVisibility(View.VISIBLE);
            }
        }
        // Borders, corners, shadow and thumbnail padding are skipped in live mode.
        if (showsBorder && !config.liveMode) {
            root.setBorderColors(borderColor, selectedBorderColor);
        }
        if (roundedCorners && !config.liveMode) {
            root.setCornerRadius(cornerRadius);
        }
        if (!paddingDisabled && !config.liveMode) {
            // Example: a shadow radius of 4 dp at density 2 plus a baseSize of 24 gives 32 px of
            // padding on each side of the thumbnail.
            padding = AppUtils.dpToPx(shadowRadius) + baseSize;
            root.setShadow(AppUtils.withAlpha(shadowColor, shadowOpacity), shadowRadius);
        }
        if (thumbnail != null && !config.liveMode) {
            thumbnail.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Mutable settings shared with the holder. parent, layoutResId and aspectRatio are read in the
     * constructor; state may be null and is checked on each use.
     */
    public static class InlineRowConfig {
        public SectionItem state;
        public boolean liveMode;
        public boolean widescreen;
        public boolean selectable;
        public boolean bordered;
        public boolean showsBadge;
        public boolean showsDetails;
        public RowType type;
        public Float aspectRatio;
        public ViewGroup parent;
        public int layoutResId;
    }

    /**
     * Kinds of inline row; ShowcaseRow sets SHOWCASE on the config before the base constructor
     * runs.
     */
    public enum RowType {
        BOOK,
        VIDEO,
        SIMPLE,
        CHARACTER,
        GAME,
        NEWS,
        FOOTER,
        POST,
        POST_SQUARE,
        CATEGORY,
        IMAGE,
        MARKUP, USER, USER_STATS, USER_HEADER, NOTIFICATION, COMMENT, HASHTAG, POLL_CHOICE, SHOWCASE, SHOWCASE_VIDEO
    }
}
