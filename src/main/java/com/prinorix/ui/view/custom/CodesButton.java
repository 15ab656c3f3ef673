package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import app.config2.forms.FormAction;

/**
 * The app's button: a rounded background that follows focus (plain colours) or the enabled state
 * (gradients). A form's button also keeps the action it stands for.
 */
public class CodesButton extends Button {
    public FormAction formAction;

    public CodesButton(Context context) {
        this(context, null);
    }

    public CodesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    /** Fill and border colours, unfocused and focused, with the corner radius in pixels. */
    public void setColors(int color, int focusedColor, int borderColor, int focusedBorderColor, int cornerRadius) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_focused}, shape(cornerRadius, focusedBorderColor, focusedColor));
        states.addState(new int[0], shape(cornerRadius, borderColor, color));
        setBackground(states);
    }

    /** Top-to-bottom gradients for the enabled and the disabled button. */
    public void setGradient(int upper, int lower, int disabledUpper, int disabledLower, int cornerRadius) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, shape(cornerRadius, 0, disabledUpper, disabledLower));
        states.addState(new int[0], shape(cornerRadius, 0, upper, lower));
        setBackground(states);
    }

    private Drawable shape(int cornerRadius, int borderColor, int... colors) {
        GradientDrawable drawable = colors.length > 1
                ? new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors) : new GradientDrawable();
        if (colors.length == 1) {
            drawable.setColor(colors[0]);
        }
        drawable.setCornerRadius(cornerRadius);
        if (borderColor != 0) {
            drawable.setStroke(Math.max(1, cornerRadius / 20), borderColor);
        }
        return drawable;
    }
}
