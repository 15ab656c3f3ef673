package app.feed.inline;

import android.widget.TextView;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;

import app.network.RequestExecutor;
import app.network.request.JsonResponseHandler;
import app.network.request.RequestBuilder;
import app.tv.network.StatusResponse;

/**
 * A user card: avatar, screen name and a follow button that follows or unfollows the user
 * ("follow" / "unfollow"); a click on the card opens the user.
 */
public class UserRow extends ContentRow {
    public final TextView followButton;
    public final String followLabel;
    public final String followingLabel;

    public UserRow(InlineRowConfig config) {
        super(config);
        followButton = itemView.findViewById(R.id.follow_button);
        followLabel = resolveString(R.string.follow);
        followingLabel = resolveString(R.string.following);
    }

    @Override
    public void bind(int position, CODESContentObject item) {
        super.bind(position, item);
        if (item instanceof UserInfo) {
            showUser((UserInfo) item);
        }
    }

    public void showUser(UserInfo user) {
        if (titleView != null) {
            titleView.setText(user.getScreenName() != null ? user.getScreenName() : user.getName());
        }
        Object social = user.getSocial().a;
        if (social != null) {
            new FollowLabelUpdater(this).accept(social);
        }
        followButton.setOnClickListener(view -> toggleFollow(user));
    }

    /** Asks the backend to follow the user, or to stop following; the card shows the answer. */
    public void toggleFollow(UserInfo user) {
        boolean following = user.getSocial().f(social -> social.isFollowing()).j(Boolean.FALSE);
        String name = following ? "unfollow" : "follow";
        RequestExecutor executor = (RequestExecutor) App.instance.services.requestExecutor;
        RequestBuilder request = executor.requestFactory.create(executor.endpoints.getRequest(name));
        request.params.put("id", String.valueOf(user.getPrimaryId()));
        executor.execute(name, request, new JsonResponseHandler<>(StatusResponse.class, new FollowToggleTask(this, user), request.tag));
    }
}
