package app.feed.inline;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

/** Hands a click on the card to the holder's listener with the content it shows. */
public final class ItemClickListener implements View.OnClickListener {
    public final InlineRowHolder holder;
    public final CODESContentObject content;

    public ItemClickListener(InlineRowHolder holder, CODESContentObject content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        holder.notifyClick(view, content);
    }
}
