/*
 * Abstract base fragment that builds a themed toolbar. onCreate copies theme values into fields,
 * and setupToolBar later applies them to a view: background, height, title, and a strip under the
 * toolbar. The title is either a logo image, when a subclass sets logoResId, or the text title; a
 * click on either asks the activity to reset when it implements ToolBarHost. setupToolBar depends
 * on onCreate having run, since until then heights are 0, flags are false and styles are null.
 * setupToolBarHidden records whether the strip is hidden and then rebuilds the toolbar.
 */
package app.home.rows;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.prinorix.app.App;
import com.otty.androidtv.R;

import app.config.ConfigManager;
import app.config2.AppTheme;
import app.ui.helpers.AppUtils;
import app.core.util.ActivityDataMapper;
import app.tv.style.TextStyleProvider;

import l.a.t_2;

public abstract class ToolBarFragment extends SectionBaseFragment {
    public String toolBarStyle;
    public int toolBarHeight;
    public String title;
    public int logoResId;
    public String titleIconPosition;
    public String titleTextPosition;
    public boolean stripHidden;
    public boolean stripVisible;
    public int stripColor;
    public int stripHeight;

    public TextStyleProvider styleConfig;

    /**
     * Zero means "not set" for the toolbar height, the logo id and the theme integers. A zero
     * height leaves the toolbar's layout height untouched.
     */
    public static final int NONE = 0;
    public int textColor;
    public int bottomMargin;
    public int endMargin;
    public int gap;

    /**
     * logoResId starts at NONE, so the text title is used unless a subclass sets a logo.
     */
    public ToolBarFragment() {
        styleConfig = App.instance.services.textStyles();
        this.stripHidden = false;
        this.logoResId = NONE;
    }

    public t_2<ToolBarHost> getToolBarHost() {
        // Holds the activity only when it implements ToolBarHost. Every caller shown checks for
        // null before calling the host.
        return t_2.h(getActivity() instanceof ToolBarHost ? (ToolBarHost)getActivity() : null);
    }

    public void alignTitleView(View titleTextView,String alignment) {
        // A null alignment leaves the view's current layout params in place.
        if (alignment == null) return;
        // These are RelativeLayout params, so the rules take effect only when the title's parent
        // is a RelativeLayout. They replace any earlier params, margins included.
        RelativeLayout.LayoutParams params_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (alignment) {
            case "left": {
                // "left" places the title after the left button container and "right" places it
                // before the right one, both vertically centred. Any other string centres it in
                // the parent.
                params_tv.addRule(RelativeLayout.END_OF, R.id.leftToolBarScrollButtons);
                params_tv.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            }
            case "right": {
                params_tv.addRule(RelativeLayout.START_OF, R.id.rightToolBarScrollButtons);
                params_tv.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            }
            default: {
                params_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            }
        }
        titleTextView.setLayoutParams(params_tv);
    }

    public void setupToolBar(View view) {
        if(view!=null) {
            View toolBar = view.findViewById(R.id.codes_tool_bar);
            if(toolBar!=null) {
                // A background is applied only when the theme gives a style and the fragment is
                // attached to a context.
                if (toolBarStyle!=null && getContext()!=null)
                    AppUtils.applyBackground(this.getContext(), toolBar, toolBarStyle);
                if (toolBarHeight!=NONE)
                    toolBar.getLayoutParams().height = toolBarHeight;
            }
        }

        //SetToolBarTitle
        if(logoResId != NONE){
            // Logo path: the text title is hidden and the image is shown with the logo alignment.
            View txtToolBarTitle = view.findViewById(R.id.tvToolBarTitle);
            if(txtToolBarTitle != null)
                txtToolBarTitle.setVisibility(View.GONE);
            ImageView imgTitle = (ImageView) view.findViewById(R.id.ivToolBarTitle);
            imgTitle.setVisibility(View.VISIBLE);
            imgTitle.setImageResource(logoResId);
            alignTitleView(imgTitle, titleIconPosition);
            imgTitle.setOnClickListener(v -> {
                Object host = getToolBarHost().a;
                if (host != null) ((ToolBarHost) host).reset();
            });
        }else{
            // Text path: the logo image is hidden, and the title text is styled, inset and
            // aligned.
            ActivityDataMapper.setChildVisibility(view,R.id.ivToolBarTitle, View.GONE);
            TextStyleProvider.TextStyle titleStyle = App.instance.services.textStyles().getTitleStyle();
            TextView txtToolBarTitle = (TextView) view.findViewById(R.id.tvToolBarTitle);
            if(txtToolBarTitle!=null){
                txtToolBarTitle.setText(AppUtils.resolveName(getContext(),title));
                AppUtils.applyTextStyle(txtToolBarTitle,titleStyle);
                // Auto-size shrinks the text from the style's size down to 8sp in 1sp steps so
                // that long titles fit.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtToolBarTitle, 8, titleStyle.size, 1, TypedValue.COMPLEX_UNIT_SP);
                ConfigManager.applyCustomInset(txtToolBarTitle);
                alignTitleView(txtToolBarTitle,titleTextPosition);
                txtToolBarTitle.setOnClickListener(v -> {
                    Object host = getToolBarHost().a;
                    if (host != null) ((ToolBarHost) host).reset();
                });
                txtToolBarTitle.setVisibility(View.VISIBLE);
            }
        }

        //SetToolBarStrip
        if(!stripHidden) {
            // When stripHidden is set, the strip is not touched here, so it keeps the GONE state
            // that setupToolBarHidden gives it.
            View toolBarStrip = view.findViewById(R.id.toolBarStrip);
            if (toolBarStrip != null) {
                if (stripVisible) {
                    toolBarStrip.setVisibility(View.VISIBLE);
                    toolBarStrip.setBackgroundColor(stripColor);
                    toolBarStrip.getLayoutParams().height = stripHeight;
                } else
                    toolBarStrip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always hides the right icon and the strip, then rebuilds the toolbar. With isHidden false,
     * setupToolBar shows the strip again if the theme enables it.
     */
    public void setupToolBarHidden(View view, boolean isHidden) {
        stripHidden = isHidden;
        View _ivRight =  view.findViewById(R.id.ivRight);
        View _stripe =  view.findViewById(R.id.toolBarStrip);
        _ivRight.setVisibility(View.GONE);
        _stripe.setVisibility(View.GONE);
        setupToolBar(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textColor = (Integer) theme.f(AppTheme::getTextColorValue).j( NONE );
        bottomMargin = (Integer) theme.f(AppTheme::getAppColorValue).j( NONE );
        endMargin = (Integer) theme.f(AppTheme::getFormFieldBackgroundColorValue).j( NONE );
        gap = (Integer) theme.f(AppTheme::getEdgeMarginValue).j( NONE );

        stripHeight = (Integer) theme.f(AppTheme::getNavStripeHeightValue).j( NONE );
        // The toolbar height is also read by RowsFragment.onCreate to size nav buttons, which is
        // why subclasses call super.onCreate first.
        toolBarHeight = (Integer) theme.f(AppTheme::getNavBackgroundHeightValue).j( NONE );
        stripVisible = (Boolean) theme.f(AppTheme::isNavStripeEnabled).j( Boolean.FALSE );
        stripColor = (Integer) theme.f(AppTheme::getNavStripeColorValue).j( NONE );

        // A null style means setupToolBar keeps the layout's own background.
        toolBarStyle = (String) theme.f(AppTheme::getNavBackground).j(null);

        // Null positions make alignTitleView keep the title's layout params from the layout file.
        titleIconPosition = (String) theme.f(AppTheme::getNavLogoAlignment).j(null);
        titleTextPosition = (String) theme.f(AppTheme::getNavTitleAlignment).j(null);
    }
}
