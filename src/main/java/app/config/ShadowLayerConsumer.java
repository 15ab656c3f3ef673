/*
 * Applies a theme's text shadow to one TextView only when the view exists, the theme's text color
 * is not dark and the shadow opacity is nonzero; otherwise the view's current shadow is left as it
 * is.
 */
package app.config;

import android.graphics.Color;
import android.widget.TextView;

import app.config2.AppTheme;
import app.ui.helpers.AppUtils;

import l.a.j0.d;

public final class ShadowLayerConsumer implements d {

  public final TextView textView;

  public ShadowLayerConsumer(TextView textView) {
    this.textView = textView;
  }

  @Override
  public void accept(Object o) {
    AppTheme theme = (AppTheme) o;
    if (textView != null && !AppUtils.isDarkColor(theme.getTextColorValue())) {
      int color = theme.getShadowColorValue();
      if (theme.getShadowOpacity() != 0) {
        // Opacity is merged into the shadow color's alpha; x and y share one offset, and a
        // resulting color of 0 falls back to opaque black.
        color = AppUtils.withAlpha(color, theme.getShadowOpacity());
        float shadowOffset = theme.getShadowOffsetValue();
        textView.setShadowLayer(
            theme.getShadowRadius(),
            shadowOffset,
            shadowOffset,
            color == 0 ? Color.BLACK : color);
      }
    }
  }
}
