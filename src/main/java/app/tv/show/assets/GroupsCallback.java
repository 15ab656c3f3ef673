/*
 * Receives the groups list from the series request started in ShowAssetsFragment.onViewCreated and
 * passes it to that fragment's showGroups, which adds one child fragment per group.
 */
package app.tv.show.assets;

import app.network.RequestQueue;

import com.prinorix.entity.Group;

import java.util.List;

public class GroupsCallback implements RequestQueue.GroupsListener {
    public final ShowAssetsFragment owner;

    public GroupsCallback(ShowAssetsFragment showAssetsFragment) {
        this.owner = showAssetsFragment;
    }

    @Override
    public void onGroupsLoaded(List<Group> list) {
        ShowAssetsFragment showAssetsFragment = this.owner;
        int i2 = ShowAssetsFragment.DUMMY_INDEX;
        showAssetsFragment.showGroups(list);
    }
}
