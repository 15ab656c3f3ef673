package app.feed.inline;

import android.view.View;
import android.widget.TextView;

import com.otty.androidtv.R;
import com.prinorix.entity.CODESContentObject;

/**
 * A content card: the item's picture, with its name under it in the layouts that show details. A
 * card without content is the row's "more" card.
 */
public class ContentRow extends InlineRowHolder {
    public final TextView titleView;

    public ContentRow(InlineRowConfig config) {
        super(config);
        titleView = itemView.findViewById(R.id.title);
        if (config.type == RowType.FOOTER && titleView != null) {
            titleView.setText(R.string.more);
        }
    }

    @Override
    public void bind(int position, CODESContentObject item) {
        super.bind(position, item);
        if (titleView != null && item != null) {
            titleView.setText(item.getName());
            titleView.setVisibility(View.VISIBLE);
        }
    }
}
