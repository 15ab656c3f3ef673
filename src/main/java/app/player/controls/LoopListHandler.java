package app.player.controls;

import l.a.j0.d;

/** Marks a loop's span on the controls' progress bar. */
public final class LoopListHandler implements d<float[]> {
    public final SimplePlaybackControls controls;

    public LoopListHandler(SimplePlaybackControls controls) {
        this.controls = controls;
    }

    @Override
    public void accept(float[] span) {
        controls.cueOverlay.addSpan(span[0], span[1]);
    }
}
