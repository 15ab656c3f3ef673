package app.player.controls;

import com.prinorix.entity.cues.Loop;

import l.a.j0.g_2;

/** A loop's span on the progress bar: its start and end as fractions of the video's length. */
public final class LoopDurationFilter implements g_2<Loop, float[]> {
    public final double duration;

    public LoopDurationFilter(double duration) {
        this.duration = duration;
    }

    @Override
    public float[] apply(Loop loop) {
        return new float[]{(float) (loop.getSeekFloat() / duration), (float) (loop.getSeekEndFloat() / duration)};
    }
}
