package app.profile.names;

import com.prinorix.entity.Avatar;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.ContentCallback;
import app.network.NetworkCallback;
import timber.log.Timber;

/**
 * Gets a page of avatars: they are added to the grid, whose footer (loading the next page when
 * shown) stays while the grid has fewer than the total.
 */
public final class AvatarCallback implements NetworkCallback<Avatar> {
    public final BaseProfileFragment fragment;

    public AvatarCallback(BaseProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ContentCallback<Avatar> response) {
        AvatarListAdapter adapter = fragment.nameAdapter;
        try {
            DataContent<Avatar> content = response.get();
            adapter.avatars.addAll(content.getObjects());
            adapter.showFooter = adapter.getAvatarCount() < content.getTotalResults();
            adapter.footerHandler = fragment;
        } catch (DataRequestException e) {
            Timber.e(e);
            adapter.showFooter = false;
        }
        adapter.notifyDataSetChanged();
    }
}
