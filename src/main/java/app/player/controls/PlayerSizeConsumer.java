/*
 * Applied with an AppTheme, it sets both the seek bar and cue overlay heights to half the theme's
 * edge margin, using integer division (25 gives 12). Any other value type throws on the cast.
 */
package app.player.controls;

import app.config2.AppTheme;

import java.util.Objects;

import l.a.j0.d;

public final class PlayerSizeConsumer implements d {
    public final SimplePlaybackControls view;

    public PlayerSizeConsumer(SimplePlaybackControls viewComponent) {
        this.view = viewComponent;
    }

    @Override
    public final void accept(Object value) {
        SimplePlaybackControls controls = this.view;
        AppTheme theme = (AppTheme) value;
        Objects.requireNonNull(controls);
        int height = theme.getEdgeMarginValue() / 2;
        controls.seekBar.getLayoutParams().height = height;
        controls.cueOverlay.getLayoutParams().height = height;
    }
}
