package app.main.nocast;

import app.main.casting.CastManager;

/** The cast manager of a build without casting: the cast button only says so. */
public class DisabledCastManager extends CastManager {
}
