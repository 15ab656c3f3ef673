package app.core.player.control;

/** A controller that a screen lets go of: what it plays pauses where it is. */
public interface ReleasableController {
    void release();
}
