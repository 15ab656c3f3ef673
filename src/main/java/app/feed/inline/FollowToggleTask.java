/*
 * Response callback for a follow or unfollow request on one user. Once the result is read, it
 * flips that user's local following flag, reports the new state to FollowTracker and redraws the
 * row through showUser. A DataRequestException only prints its stack trace.
 */
package app.feed.inline;

import com.prinorix.entity.UserInfo;
import com.prinorix.entity.profile.UserSocial;
import com.prinorix.network.exception.DataRequestException;

import app.network.DataResult;
import app.network.ResponseCallback;
import app.tracking.FollowTracker;

public final class FollowToggleTask implements ResponseCallback {
    public final UserRow screen;
    public final UserInfo user;

    public FollowToggleTask(UserRow screen, UserInfo user) {
        this.screen = screen;
        this.user = user;
    }

    @Override
    public final void onResponse(DataResult result) {
        try {
            // If result.get() throws, the catch below runs before the flag is flipped, so the
            // local follow state stays as it was.
            result.get();
            Object value = this.user.getSocial().a;
            // A null social value skips the toggle, the tracking and the redraw.
            if (value != null) {
                UserSocial social = (UserSocial) value;
                boolean following = !social.isFollowing();
                social.setFollowing(following);
                if (following) {
                    FollowTracker.onFollow();
                } else {
                    FollowTracker.onUnfollow();
                }
                this.screen.showUser(this.user);
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }
}
