/*
 * Shows one post and handles its menu. onCreate reads the post from the arguments, and
 * onViewCreated fills the views and wires the listeners. The menu hands this fragment to
 * AppUtils.showCommentMenu, so a chosen report or delete comes back through the two callback
 * methods, which send it with PostRow.send.
 */
package app.ui.actions.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.social.Comment;
import com.prinorix.entity.social.Post;

import app.config.links.DeepLinkHandler;
import app.feed.inline.PostRow;
import app.ui.helpers.AppUtils;
import app.views.CommentActionCallback;

import l.a.t_2;

/**
 * A post ("key_post"): its author, which opens the author's profile, its picture and text, and
 * its menu (report, delete). Deleting it closes the screen.
 */
public class PostFragment extends Fragment implements CommentActionCallback {
    public Post post;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment has no arguments; a bundle without "key_post"
        // leaves post null, which onViewCreated checks.
        post = (Post) requireArguments().getSerializable("key_post");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no post, the inflated layout stays empty and no listeners are set.
        if (post == null) {
            return;
        }
        UserInfo author = post.getUserInfo();
        TextView authorName = view.findViewById(R.id.author_name);
        // A post without an author shows an empty name, and the image loader gets a null avatar
        // URL.
        authorName.setText(author != null ? author.getScreenName() : "");
        authorName.setOnClickListener(clicked -> DeepLinkHandler.openUserProfile(author));
        App.instance.services.getImageLoader().load(author != null ? author.getAvatar() : null, (ImageView) view.findViewById(R.id.author_avatar));
        App.instance.services.getImageLoader().load(post.getThumbnailUrl(), (ImageView) view.findViewById(R.id.post_image));
        ((TextView) view.findViewById(R.id.post_text)).setText(post.getDescription());
        View menu = view.findViewById(R.id.post_menu);
        menu.setOnClickListener(clicked -> AppUtils.showCommentMenu(requireContext(), post, t_2.h(this)));
        // Focusing the menu gives the remote's D-pad a starting point on this screen.
        menu.requestFocus();
    }

    @Override
    public void onReportComment(Comment comment) {
        PostRow.send("report_post", comment, result -> {
            // The result can arrive after the fragment is detached; isAdded keeps requireContext
            // from throwing.
            if (isAdded()) {
                AppUtils.showToastShort(requireContext(), R.string.post_reported);
            }
        });
    }

    @Override
    public void onDeleteComment(Comment comment) {
        PostRow.send("delete_post", comment, result -> {
            // popBackStack throws IllegalStateException once the state is saved, so the screen
            // closes only while attached and not yet saved.
            if (isAdded() && !getParentFragmentManager().isStateSaved()) {
                getParentFragmentManager().popBackStack();
            }
        });
    }
}
