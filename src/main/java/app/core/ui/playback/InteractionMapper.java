package app.core.ui.playback;

import com.prinorix.entity.cues.Interaction;

import l.a.j0.g_2;

/**
 * A package of a user_interaction cue as the interaction it is.
 */
public final class InteractionMapper implements g_2<Object, Interaction> {

    public static final InteractionMapper INSTANCE = new InteractionMapper();

    @Override
    public Interaction apply(Object content) {
        return (Interaction) content;
    }
}
