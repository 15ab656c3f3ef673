/*
 * Handles the reply to removing a video from a playlist in GroupListFragment. On success it
 * deletes playlist parentId from the user's content. If the fragment's parent is still added, it
 * also pops the back stack holding that parent.
 */
package app.group.ui;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import app.network.ResponseCallback;
import app.network.DataResult;
import app.tv.network.StatusResponse;
import app.core.events.PlaylistUpdatedEvent;

import java.util.Objects;

import timber.log.Timber;
public final class PlaylistDeleteCallback implements ResponseCallback {
    public final GroupListFragment fragment;

    @Override
    public final void onResponse(DataResult dataResult) {
        GroupListFragment groupListFragment = this.fragment;
        int index = GroupListFragment.DEFAULT_INDEX;
        Objects.requireNonNull(groupListFragment);
        try {
            if (((StatusResponse) dataResult.get()).isSuccess()) {
                App.instance.services.userContent.deletePlaylist(groupListFragment.parentId);
                if (groupListFragment.getParentFragment() != null && groupListFragment.getParentFragment().isAdded()) {
                    groupListFragment.getParentFragment().getParentFragmentManager().popBackStack();
                }
            }
            // Posted after any readable reply, success or not, so GroupListFragment's subscriber
            // reloads. A request that throws is only logged and posts nothing.
            Timber.d("POST PlaylistUpdatedEvent");
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlaylistUpdatedEvent(PlaylistUpdatedEvent.Type.PLAYLIST_ELEMENT_DELETED));
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }

    public PlaylistDeleteCallback(GroupListFragment groupListFragment) {
        this.fragment = groupListFragment;
    }
}
