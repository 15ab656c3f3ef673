package app.tv.ui.helpers.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spreads a grid's columns over the width: each item gets an equal share of the room its column
 * leaves free, half on each side, and the same gap below.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int columns;
    public final int width;

    public GridSpacingDecoration(int columns, int width) {
        this.columns = columns;
        this.width = width;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemWidth = view.getLayoutParams() != null ? view.getLayoutParams().width : 0;
        int free = itemWidth > 0 ? Math.max(0, width / columns - itemWidth) : 0;
        outRect.set(free / 2, 0, free / 2, free / 2);
    }
}
