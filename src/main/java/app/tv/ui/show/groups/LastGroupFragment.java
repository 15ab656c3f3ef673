package app.tv.ui.show.groups;

import app.group.ui.SuggestedGroupFragment;

/** The last group's row on a details screen, followed by the suggestions row. */
public class LastGroupFragment extends SuggestedGroupFragment {
}
