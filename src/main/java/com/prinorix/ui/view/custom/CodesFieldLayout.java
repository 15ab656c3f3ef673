/*
 * Builds a vertical pair of a label and a framed single-line input, and fills both from a
 * configured form field. setField stores the key and required flag, uses the title as both label
 * and hint, and maps the field type to an input type. getValue reads the typed text trimmed. The
 * frame's rounded, bordered background is built once in the constructor from the style fields, so
 * changing those fields later takes a new createBackground result set on fieldContainer.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config2.forms.FormField;

/**
 * A form field: its label above a framed text input. fieldKey is the key the value is sent under;
 * showsKeyboard is false for fields that take no typing.
 */
public class CodesFieldLayout extends LinearLayout {
    public final TextView titleView;
    public final FrameLayout fieldContainer;
    public final EditText inputView;
    public String fieldKey;
    public boolean required;
    public boolean showsKeyboard = true;
    public int backgroundColor = 0xFFFFFFFF;
    public int cornerRadius;
    public int borderColor = 0xFF888888;
    public int borderWidth = 1;

    public CodesFieldLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        fieldContainer = new FrameLayout(context);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        // Drops the input's own background so that only the container's frame is drawn around it.
        inputView.setBackground(null);
        fieldContainer.addView(inputView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleView);
        addView(fieldContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fieldContainer.setBackground(createBackground());
    }

    /** Takes the key, label, input type and required flag of a configured field. */
    public void setField(FormField field) {
        fieldKey = field.getKey();
        required = field.isRequired();
        titleView.setText(field.getTitle());
        inputView.setHint(field.getTitle());
        // A null type counts as empty, which like any unknown type gives plain text; for example
        // "number" gives a numeric keyboard and "password" hides the characters.
        String type = field.getType() == null ? "" : field.getType();
        inputView.setInputType("password".equals(type) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : "email".equals(type) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                : "number".equals(type) ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    public EditText getEditText() {
        return inputView;
    }

    public String getValue() {
        // Trimmed, so a field holding only spaces reads as an empty string.
        return inputView.getText().toString().trim();
    }

    public Drawable createBackground() {
        return createShape(backgroundColor, cornerRadius, borderColor, borderWidth);
    }

    public static GradientDrawable createShape(int backgroundColor, int cornerRadius, int borderColor, int borderWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        // The stroke width is in pixels, so the default of 1 draws a one-pixel border in
        // borderColor.
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }

    public void setTextViewHeight(int textViewHeight) {
        // Sets only a minimum, so the input can still grow taller for larger text.
        inputView.setMinHeight(textViewHeight);
    }
}
