/*
 * Shared base of the content details screens. onCreate reads the theme's poster, border, language
 * and colour settings, plus the label and subtitle styles, into fields once, and subclasses use
 * these when they lay out the poster. setupTitle must run on the screen's view before the title,
 * details and description fields are used. bindInfoLayout fills an info panel only when
 * contentObject is set, and handleMissingContent leaves the screen when there is no content.
 */
package app.tv.ui.show;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.tv.style.TextStyleProvider;
import app.ui.helpers.AppUtils;

import l.a.t_2;
import timber.log.Timber;

/**
 * Base of the details screens of a content object ("param_object"): the theme's look of poster,
 * labels and texts, the title, details and description views. Subclasses lay out the poster.
 */
public abstract class AssetsFragment extends Fragment {
    public CODESContentObject contentObject;
    /**
     * Both configs are fetched when the fragment object is constructed, not when it is created.
     */
    public t_2<AppTheme> theme = ConfigManager.getDisplayConfig();
    public t_2<AppConfig> config = ConfigManager.getPlayerConfig();
    public boolean roundedCorners;
    public boolean showBorder;
    public boolean showLanguage;
    public boolean lightOverlay;
    public int cornerRadius;
    public int borderWidth;
    public int borderColor;
    public int posterMargin;
    public int labelColor;
    public int descriptionTextColor;
    public TextStyleProvider.TextStyle labelStyle;
    public TextStyleProvider.TextStyle subtitleStyle;
    public TextView titleView;
    public TextView detailsView;
    public TextView descriptionView;

    public abstract void layoutPoster(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rounded corners follow from the radius alone: any radius above zero turns them on.
        cornerRadius = theme.f(AppTheme::getContentThumbRadius).j(0);
        roundedCorners = cornerRadius > 0;
        showBorder = theme.f(AppTheme::isContentBorderEnabled).j(Boolean.FALSE);
        borderWidth = theme.f(AppTheme::getContentBorderThicknessValue).j(0);
        borderColor = theme.f(AppTheme::getContentBorderColorValue).j(0);
        showLanguage = theme.f(AppTheme::isShowLanguage).j(Boolean.FALSE);
        descriptionTextColor = theme.f(AppTheme::getAssetsTextColorValue).j(0xFF000000);
        lightOverlay = theme.f(AppTheme::isAssetUseLightStyle).j(Boolean.FALSE);
        labelColor = theme.f(AppTheme::getTvAssetsFooterTextColorValue).j(0xFFFFFFFF);
        // The overscan_inset dimension is converted to whole pixels, with any fraction dropped.
        posterMargin = getResources().getDimensionPixelOffset(R.dimen.overscan_inset);
        labelStyle = App.instance.services.textStyles().labelStyle();
        subtitleStyle = App.instance.services.textStyles().getSubtitleStyle();
    }

    /** Shows the title and styles the title, details and description views of the layout. */
    public void setupTitle(View view, String title) {
        TextStyleProvider styles = App.instance.services.textStyles();
        // The three views are looked up in the given view and kept in fields, so other methods can
        // reach them after this call.
        titleView = view.findViewById(R.id.tvShowTitle);
        detailsView = view.findViewById(R.id.tvShowDetails);
        descriptionView = view.findViewById(R.id.tvShowDescription);
        titleView.setText(title);
        // The title gets the primary font in bold, the details get the secondary font, and the
        // description gets the primary font in its regular style.
        AppUtils.applyTextStyle(titleView, styles.getTitleStyle());
        AppUtils.applyTextStyle(detailsView, styles.detailsStyle());
        AppUtils.applyTextStyle(descriptionView, styles.getBodyStyle());
    }

    /** Styles the texts of the info panel shown over the poster. */
    public void bindInfoLayout(View infoLayout) {
        // A missing panel or a missing content object leaves the panel untouched.
        if (infoLayout != null && contentObject != null) {
            TextView infoText = infoLayout.findViewById(R.id.tvInfoText);
            infoText.setText(contentObject.getDescription());
            AppUtils.applyTextStyle(infoText, App.instance.services.textStyles().getBodyStyle());
        }
    }

    /** Without content there is nothing to show: the screen goes back. */
    public void handleMissingContent() {
        Timber.w("details screen without content");
        // Popping once the state is saved would throw, and a detached fragment has no parent
        // manager to ask. In either case the screen stays where it is.
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
