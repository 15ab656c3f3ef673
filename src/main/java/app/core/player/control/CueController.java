package app.core.player.control;

/**
 * The playback controller as a cue screen (OfferingBaseFragment) holds it: stopped when the cue
 * ends playback, deactivated when the screen lets go of it.
 */
public interface CueController extends app.player.control.PlaybackController {
}
