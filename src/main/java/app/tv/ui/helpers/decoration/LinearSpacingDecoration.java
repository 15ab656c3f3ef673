/*
 * Puts a right-side gap of spacing pixels after each list item except the last. It compares the
 * item's adapter position with the adapter's item count.
 */
package app.tv.ui.helpers.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap in pixels after each item of a list but the last. */
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public LinearSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With five items last is 4, so positions 0 to 3 get the gap and position 4 gets none.
        int last = parent.getAdapter() != null ? parent.getAdapter().getItemCount() - 1 : 0;
        outRect.set(0, 0, position < last ? spacing : 0, 0);
    }
}
