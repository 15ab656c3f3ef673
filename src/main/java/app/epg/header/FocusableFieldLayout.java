/*
 * Builds the background for a field that draws a thicker stroke in the focus colour while focused.
 * When not focused, the regular shape is inset by the same stroke width, so the field's content
 * area stays the same size in both states. Call setFocusParameters to rebuild the background after
 * changing the colour.
 */
package app.epg.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import app.ui.helpers.AppUtils;

public class FocusableFieldLayout extends CodesFieldLayout {

	public int focusColor = Color.WHITE;

	public FocusableFieldLayout(final Context context) {
		super(context);
	}

	@Override
	public Drawable createBackground() {
		final StateListDrawable list = new StateListDrawable();
		final int[] focusedState = {android.R.attr.state_focused};

		final GradientDrawable focusedDrawable = CodesFieldLayout.createShape(backgroundColor, cornerRadius, borderColor, borderWidth);
		// The stroke width is half of AppUtils.getScreenPercentWidth(), and the same value is used
		// as the inset of the unfocused shape below.
		int stroke = AppUtils.getScreenPercentWidth() / 2;
		focusedDrawable.setStroke(stroke, focusColor);
		list.addState(focusedState, focusedDrawable);

		final GradientDrawable regularDrawable = CodesFieldLayout.createShape(backgroundColor, cornerRadius, borderColor, borderWidth);

		InsetDrawable regularInset = new InsetDrawable(regularDrawable, stroke);
		// The empty state set matches any state, so it must be added after the focused entry or it
		// would always win.
		list.addState(new int[]{}, regularInset);
		return list;

	}

	public void setFocusParameters(final int focusColor) {
		this.focusColor = focusColor;
		fieldContainer.setBackground(createBackground());
	}

	@Override
	public void setTextViewHeight(final int textViewHeight) {
		// Adds one screen-percent width to the requested height, which makes room for the focus
		// stroke above and below.
		super.setTextViewHeight(AppUtils.getScreenPercentWidth() + textViewHeight);
	}
}
