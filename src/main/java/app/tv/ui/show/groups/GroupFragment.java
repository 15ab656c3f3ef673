package app.tv.ui.show.groups;

import app.group.ui.GroupListFragment;

/** One group's row ("param_group") on a details screen. */
public class GroupFragment extends GroupListFragment {
}
