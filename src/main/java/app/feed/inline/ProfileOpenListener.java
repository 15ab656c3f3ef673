/*
 * Click handler that opens the profile of the post's author through DeepLinkHandler. The post is
 * handled as a Comment, the type from which the user info is read.
 */
package app.feed.inline;

import android.view.View;

import com.prinorix.entity.social.Comment;
import com.prinorix.entity.social.Post;

import app.config.links.DeepLinkHandler;

public final class ProfileOpenListener implements View.OnClickListener {
    public final PostRow owner;
    public final Post post;

    public ProfileOpenListener(PostRow owner, Post post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        Comment comment = this.post;
        DeepLinkHandler.openUserProfile(comment.getUserInfo());
    }
}
