/*
 * Card holder for posts, built on ContentRow's title binding. bind fills the author and text and
 * rebuilds every click listener for the post now bound. Report and delete both go through send.
 * send issues a named backend request with the post id and calls back only on a successful status.
 * Delete then removes the post from the adapter's list by identity.
 */
package app.feed.inline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.social.Comment;
import com.prinorix.entity.social.Post;

import app.config.links.DeepLinkHandler;
import app.network.RequestExecutor;
import app.network.request.JsonResponseHandler;
import app.network.request.RequestBuilder;
import app.tv.network.StatusResponse;
import app.ui.catalog.ContentListAdapter;
import app.ui.helpers.AppUtils;
import app.views.CommentActionCallback;

import l.a.t_2;
import timber.log.Timber;

/**
 * A post card: its author (avatar and name, which open the author's profile), its text, and a
 * menu (report, delete) as the post's permissions allow. A click on the card opens the post.
 */
public class PostRow extends ContentRow implements CommentActionCallback {
    public final ImageView authorAvatar;
    public final TextView authorName;
    public final TextView postText;
    public final View menuButton;

    public PostRow(InlineRowConfig config) {
        super(config);
        authorAvatar = itemView.findViewById(R.id.author_avatar);
        authorName = itemView.findViewById(R.id.author_name);
        postText = itemView.findViewById(R.id.post_text);
        menuButton = itemView.findViewById(R.id.post_menu);
    }

    @Override
    public void bind(int position, CODESContentObject item) {
        super.bind(position, item);
        // Items that are not posts keep only what ContentRow bound.
        if (!(item instanceof Post)) {
            return;
        }
        Post post = (Post) item;
        UserInfo author = post.getUserInfo();
        authorName.setText(author != null ? author.getScreenName() : "");
        // A missing author gives an empty name and a null avatar source.
        imageLoader.load(author != null ? author.getAvatar() : null, authorAvatar);
        postText.setText(post.getDescription());
        // Listeners are set again on every bind because holders are reused; stale listeners would
        // open the previous post.
        authorName.setOnClickListener(new ProfileOpenListener(this, post));
        authorAvatar.setOnClickListener(new ProfileOpenListener(this, post));
        itemView.setOnClickListener(new PostClickListener(this, post));
        menuButton.setOnClickListener(view -> AppUtils.showCommentMenu(view.getContext(), post, t_2.h(this)));
    }

    public void openPost(Post post) {
        DeepLinkHandler.openContent(post);
    }

    @Override
    public void onReportComment(Comment comment) {
        // The toast appears only after the backend reports success, since send filters the rest.
        send("report_post", comment, result -> AppUtils.showToastShort(itemView.getContext(), R.string.post_reported));
    }

    /** The post is deleted on the backend and its card leaves the row. */
    @Override
    public void onDeleteComment(Comment comment) {
        // Taken before the request, so the removal targets the adapter this card belonged to when
        // delete was chosen.
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        send("delete_post", comment, result -> {
            if (adapter instanceof ContentListAdapter) {
                // Looked up by object rather than position because rows may shift while the
                // request runs; -1 means the post is already gone.
                int index = ((ContentListAdapter<?>) adapter).items.indexOf(comment);
                if (index >= 0) {
                    ((ContentListAdapter<?>) adapter).items.remove(index);
                    adapter.notifyItemRemoved(index);
                }
            }
        });
    }

    /** Sends the post action ("report_post", "delete_post") for the comment; onSuccess gets a success. */
    public static void send(String name, Comment comment, app.network.ResponseCallback<StatusResponse> onSuccess) {
        RequestExecutor executor = (RequestExecutor) App.instance.services.requestExecutor;
        // The endpoint is chosen by the action name, and the same name labels the execution.
        RequestBuilder request = executor.requestFactory.create(executor.endpoints.getRequest(name));
        request.params.put("id", String.valueOf(comment.getPrimaryId()));
        executor.execute(name, request, new JsonResponseHandler<>(StatusResponse.class, result -> {
            try {
                // Failed statuses do nothing. Exceptions from get, or from onSuccess itself, are
                // only logged.
                if (result.get().isSuccess()) {
                    onSuccess.onResponse(result);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }, request.tag));
    }
}
