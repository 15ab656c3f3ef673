/*
 * A ClickableSpan holding one token's link, listener and styling: the text system calls
 * updateDrawState when drawing and onClick on a tap. The colour is always set, the underline only
 * when there is a link, and the size comes from the app's text style provider.
 */
package app.views;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prinorix.app.App;

import app.tv.style.TextStyleProvider;
import app.ui.helpers.AppUtils;
import app.util.MessageListener;

/**
 * Styles one token of AppUtils.toSpannedText: its colour, its size ("primary", "secondary" or
 * "subtitle" style size, times the multiplier) and, when it has a link, a click that hands the
 * link to the listener.
 */
public class ConfigManager extends ClickableSpan {
    public final String link;
    public final MessageListener listener;
    public final String style;
    public final int textColor;
    public final String size;
    public final float sizeMultiplier;

    public ConfigManager(String link, MessageListener listener, String style, int textColor, String size, float sizeMultiplier) {
        this.link = link;
        this.listener = listener;
        this.style = style;
        this.textColor = textColor;
        this.size = size;
        this.sizeMultiplier = sizeMultiplier;
    }

    @Override
    public void onClick(View widget) {
        // A tap on a token without a link, or with no listener, does nothing.
        if (!TextUtils.isEmpty(link) && listener != null) {
            listener.onMessage(link);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(textColor);
        paint.setUnderlineText(!TextUtils.isEmpty(link));
        TextStyleProvider styles = App.instance.components.getTextStyleProvider();
        TextStyleProvider.TextStyle textStyle = null;
        // The checks run in order: size "secondary", then size "primary" (which maps to the
        // regular style), then style "subtitle", so a size match wins over the style. When none
        // matches, the paint's size is left as it was.
        if ("secondary".equals(size)) {
            textStyle = styles.getSecondary();
        } else if ("primary".equals(size)) {
            textStyle = styles.getRegular();
        } else if ("subtitle".equals(style)) {
            textStyle = styles.getSubtitle();
        }
        if (textStyle != null) {
            // Example: a style size of 14 sp with a multiplier of 1.5 gives 21 sp, then converted
            // to pixels.
            paint.setTextSize(AppUtils.spToPx(textStyle.size * sizeMultiplier));
        }
    }
}
