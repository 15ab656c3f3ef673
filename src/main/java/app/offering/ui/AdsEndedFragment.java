package app.offering.ui;

/** The ad break's screen of an optional video ad. */
public class AdsEndedFragment extends AdsFragment {
}
