package app.offering.ui;

/** The ad break's screen of a static ad. */
public class AdsPlayingFragment extends AdsFragment {
}
