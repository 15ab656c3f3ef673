package app.offering.ui;

/** The ad break's screen while its ad loads (VAST and video ads). */
public class AdsLoadingFragment extends AdsFragment {
}
