/*
 * Binds the EPG header cells in the public items list to holders that are built in code, each a
 * FrameLayout with a fill view under a full-size title view. Binding sets the frame's width from
 * the cell's width, and the fill's width from that width times the cell's block fill, both rounded
 * to pixels. Callers fill items and notify the adapter themselves. The colours come from the
 * display config, with white and gray as defaults.
 */
package app.epg.header;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.entity.CODESGriddedEPGScheduleHeaderCell;

import app.config.ConfigLoader;
import app.config2.AppTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * The time cells of the EPG header: each is as wide as its cell and shows its time label over a
 * "now" fill covering the part of the slot that has passed.
 */
public class GriddedEpgHeaderAdapter extends RecyclerView.Adapter<GriddedEpgHeaderAdapter.CellHolder> {
    public final List<CODESGriddedEPGScheduleHeaderCell> items = new ArrayList<>();
    public int textColor = ConfigLoader.getDisplayConfig().f(AppTheme::getTextColorValue).j(Color.WHITE);
    public int fillColor = ConfigLoader.getDisplayConfig().f(AppTheme::getGriddedEPGScheduleHeaderBlockFillColorValue).j(Color.GRAY);

    public static class CellHolder extends RecyclerView.ViewHolder {
        public final View fillView;
        public final TextView titleView;

        public CellHolder(FrameLayout cell) {
            super(cell);
            fillView = new View(cell.getContext());
            titleView = new TextView(cell.getContext());
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            cell.addView(fillView, new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        // Width 0 is only a placeholder; onBindViewHolder sets each cell's real width.
        cell.setLayoutParams(new RecyclerView.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        return new CellHolder(cell);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        CODESGriddedEPGScheduleHeaderCell cell = items.get(position);
        holder.itemView.getLayoutParams().width = Math.round(cell.getWidth());
        holder.titleView.setText(cell.getTitle());
        holder.titleView.setTextColor(textColor);
        // A 300-wide cell with block fill 0.25 gets a 75-pixel fill at the start edge, the
        // FrameLayout's default gravity, while the title still spans the whole cell above it.
        holder.fillView.getLayoutParams().width = Math.round(cell.getWidth() * cell.getBlockFill());
        holder.fillView.setBackgroundColor(fillColor);
        // The layout params were changed in place, so a layout pass has to be requested before the
        // new widths take effect.
        holder.itemView.requestLayout();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
