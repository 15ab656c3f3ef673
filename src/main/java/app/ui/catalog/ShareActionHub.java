package app.ui.catalog;

import android.widget.Button;
import android.widget.LinearLayout;

import com.otty.androidtv.R;

import java.util.Arrays;
import java.util.List;

import app.ui.share.ShareItemView;

import l.a.t_2;

/**
 * The share actions of an item: a button for each, put in the item's share view. A click runs the
 * action (ShareActionHandler) against the share view, which holds the item's text and link.
 */
public class ShareActionHub {

    /** The view a share action reads the item from. */
    public interface ShareEvent {
    }

    /** One share action; the type picks the channel. */
    public static class ShareRequest {
        public enum Type {
            NONE, CONTENT, TEXT, COPY_LINK, FACEBOOK, WHATSAPP, GENERIC
        }

        public final Type type;
        public final int titleResId;

        public ShareRequest(Type type, int titleResId) {
            this.type = type;
            this.titleResId = titleResId;
        }
    }

    public final t_2<ShareEvent> shareView;
    public final List<ShareRequest> requests = Arrays.asList(
            new ShareRequest(ShareRequest.Type.GENERIC, R.string.share),
            new ShareRequest(ShareRequest.Type.COPY_LINK, R.string.copy_link),
            new ShareRequest(ShareRequest.Type.WHATSAPP, R.string.share_whatsapp),
            new ShareRequest(ShareRequest.Type.FACEBOOK, R.string.share_facebook));

    public ShareActionHub(ShareItemView view) {
        shareView = t_2.h(view);
    }

    /** A button for each share action, added to the container. */
    public void addButtons(LinearLayout container) {
        for (int i = 0; i < requests.size(); i++) {
            Button button = new Button(container.getContext());
            button.setText(requests.get(i).titleResId);
            button.setOnClickListener(new ShareClickListener(this, requests.get(i), i));
            container.addView(button);
        }
    }
}
