/*
 * Consumer bound to one social post that, given the main activity, hides its overlays and swaps in
 * a PostFragment for that post.
 */
package app.ui.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.entity.social.Post;
import com.prinorix.ui.CODESMainActivity;

import app.ui.actions.social.PostFragment;

public final class PostOpener implements l.a.j0.d {
    public final Post post;

    public PostOpener(final Post post) {
        this.post = post;
    }

    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        activity.hideOverlays();
        Fragment fragment = new PostFragment();
        Bundle bundle = new Bundle();
        // The post is stored as a Serializable argument under key_post.
        bundle.putSerializable("key_post", post);
        fragment.setArguments(bundle);
        // Arguments are set before the replace call; no tag is given and both trailing flags are
        // true.
        activity.replaceContentFragment(fragment, null, true, true);
    }
}
