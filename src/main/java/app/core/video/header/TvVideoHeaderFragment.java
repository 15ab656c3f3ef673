package app.core.video.header;

/** The video header of the TV main screen. */
public class TvVideoHeaderFragment extends VideoHeaderFragment {
}
