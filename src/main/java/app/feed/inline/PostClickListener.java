/*
 * Click handler that opens its post through the owning PostRow's openPost method.
 */
package app.feed.inline;

import android.view.View;

import com.prinorix.entity.social.Post;

public final class PostClickListener implements View.OnClickListener {
    public final PostRow owner;
    public final Post post;

    public PostClickListener(PostRow owner, Post post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        this.owner.openPost(this.post);
    }
}
