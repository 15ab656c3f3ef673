package tv.search;

import app.ui.helpers.AppUtils;

/** The stations row of the search screen ("search_station", when the config has it). */
public class StationSearchTask extends ShowStationSearchTask {

    @Override
    public void promptLogin(int messageResId, int cta) {
        AppUtils.showLoginDialog(getActivity(), messageResId, cta, new SearchLoginPromptListener(this, cta));
    }
}
