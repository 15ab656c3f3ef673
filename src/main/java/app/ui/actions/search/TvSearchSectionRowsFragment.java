package app.ui.actions.search;

import tv.search.TvSearchFragment;

/**
 * The search screen that SearchOpener opens on TV builds ("param_key", "param_filter"): the search
 * bar over its rows of results.
 */
public class TvSearchSectionRowsFragment extends TvSearchFragment {
}
