package app.video;

import android.view.View;

import com.prinorix.video.PlayerView;

import l.a.j0.g_2;

/**
 * The watermark's visibility from the config's "disable watermark": hidden when disabled, in
 * showcase mode or without a video.
 */
public final class WatermarkFilter implements g_2<Boolean, Integer> {
    public final PlayerView playerView;

    public WatermarkFilter(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public Integer apply(Boolean disabled) {
        return disabled || playerView.showCaseMode || playerView.video == null ? View.GONE : View.VISIBLE;
    }
}
