/*
 * Clips its children to a rounded rectangle through an outline provider, and draws the border and
 * an optional tinted overlay as the foreground, above the content. Each setter that touches the
 * corner, overlay or border rebuilds the foreground through updateBorder, so the values from the
 * latest calls decide what is drawn. When an aspect ratio is set, onMeasure derives the free side
 * from the exact one before the normal frame measurement.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * Frame layout whose content is clipped to a rectangle with rounded corners. It may keep an aspect
 * ratio (width / height, from whichever side is fixed), cast a shadow and draw a border whose
 * colour changes while the card is selected.
 */
public class RoundRectLayout extends FrameLayout {
    /**
     * In pixels; the constructor starts it at 8 dp.
     */
    public float cornerRadius;
    public double aspectRatio;
    public boolean supportBorder = true;
    public boolean supportSelectedBorder = true;
    public int borderColor = Color.TRANSPARENT;
    public int selectedBorderColor = Color.TRANSPARENT;
    public int borderWidth;
    private Drawable overlay;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads cornerRadius on each outline query, which is why setCornerRadius calls
                // invalidateOutline to apply a new value.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        // Without this the outline would only shape the shadow and would not clip the children.
        setClipToOutline(true);
    }

    public void setAspectRatio(float ratio) {
        setAspectRatio((double) ratio);
    }

    public void setAspectRatio(double ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidateOutline();
        updateBorder();
    }

    /** A shadow of the colour, as deep as the radius. */
    public void setShadow(int color, int radius) {
        // The elevation sets the shadow's depth; the two shadow colour setters need API 28 or
        // later.
        setElevation(radius);
        setOutlineAmbientShadowColor(color);
        setOutlineSpotShadowColor(color);
    }

    /** A colour laid over the content, at the opacity (0 to 1). */
    public void setOverlay(int color, float opacity) {
        // The opacity is clamped before scaling: 0.5 gives alpha 128 (127.5 rounded), and 1.7
        // counts as 1, giving 255.
        int alpha = Math.round(Math.max(0f, Math.min(1f, opacity)) * 255);
        // Keeps the colour's RGB bits and replaces its alpha byte with the computed one.
        overlay = new android.graphics.drawable.ColorDrawable((color & 0x00ffffff) | (alpha << 24));
        updateBorder();
    }

    public void setStroke(int color, int width) {
        borderColor = color;
        // One colour for both states, so selecting the card does not change the border.
        selectedBorderColor = color;
        borderWidth = width;
        updateBorder();
    }

    public void setBorderColors(int color, int selectedColor) {
        borderColor = color;
        selectedBorderColor = selectedColor;
        if (borderWidth == 0) {
            // A border needs a width, so a zero width becomes 2 dp (at least 1 px), while a width
            // set earlier is kept.
            borderWidth = Math.max(1, Math.round(2 * getResources().getDisplayMetrics().density));
        }
        updateBorder();
    }

    public void setSupportBorder(boolean support) {
        supportBorder = support;
        updateBorder();
    }

    public void setSupportSelectedBorder(boolean support) {
        supportSelectedBorder = support;
        updateBorder();
    }

    private void updateBorder() {
        // With the border off or zero wide, only the overlay is the foreground; when no overlay
        // was set this clears the foreground.
        if (!supportBorder || borderWidth == 0) {
            setForeground(overlay);
            return;
        }
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(cornerRadius);
        // The selected state gets the selected colour only when supportSelectedBorder is set;
        // otherwise both states use borderColor.
        border.setStroke(borderWidth, new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{supportSelectedBorder ? selectedBorderColor : borderColor, borderColor}));
        // The overlay is the first layer, so the border draws on top of it.
        setForeground(overlay == null ? border : new LayerDrawable(new Drawable[]{overlay, border}));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            boolean heightFixed = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
            boolean widthFixed = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
            // Only when exactly one side is fixed: an exact height of 300 with ratio 1.5 gives
            // width 450, and an exact width of 300 gives height 200. When both or neither side is
            // exact, the specs pass through unchanged.
            if (heightFixed && !widthFixed) {
                int width = (int) Math.round(MeasureSpec.getSize(heightMeasureSpec) * aspectRatio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else if (widthFixed && !heightFixed) {
                int height = (int) Math.round(MeasureSpec.getSize(widthMeasureSpec) / aspectRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
