/*
 * Sets a UserRow's follow button text from a UserSocial value: the following label when it reports
 * following, otherwise the follow label.
 */
package app.feed.inline;

import com.prinorix.entity.profile.UserSocial;

import l.a.j0.d;

public final class FollowLabelUpdater implements d {
    public final UserRow screen;

    public FollowLabelUpdater(UserRow screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object o) {
        UserSocial social = (UserSocial) o;
        this.screen.followButton.setText(social.isFollowing() ? this.screen.followingLabel : this.screen.followLabel);
    }
}
