package app.offering.ui;

import app.config.VastRepository;
import l.a.j0.d;

/**
 * The free play time is over: the video's cues are loaded again, for the viewer as they now are.
 */
public final class VastPreprocessorConsumer implements d<Object> {

    public static final VastPreprocessorConsumer INSTANCE = new VastPreprocessorConsumer();

    @Override
    public void accept(Object repository) {
        ((VastRepository) repository).refresh(true);
    }
}
