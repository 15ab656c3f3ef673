/*
 * Option adapter that keeps one highlighted index for key navigation. Every move goes through
 * select, which refreshes both the old and the new row, so one redraws plain and the other
 * highlighted. A row shows as selected only while the adapter is also active.
 */
package app.launchscreen;

import android.view.View;
import android.view.ViewGroup;

import app.config.ResourceInfo;
import app.profile.names.SelectionNavigator;
import app.ui.helpers.AppUtils;

import com.prinorix.app.App;

public class SelectableOptionsAdapter extends OptionsAdapter implements SelectionNavigator {
    public boolean focused = false;
    /**
     * -1 means nothing is highlighted yet; moveToFirst acts only in that state.
     */
    public int selectedIndex = -1;

    @Override
    public int getCurrentPosition() {
        return this.selectedIndex;
    }

    public SelectableOptionsAdapter(OptionsAdapter.OptionListener optionListener) {
        super(optionListener);
    }

    @Override
    public boolean moveNext() {
        // Example: with 3 items at index 2, 3 < 3 fails, so the move is refused and false tells
        // the caller not to scroll.
        if (this.selectedIndex + 1 < this.items.size()) {
            select(this.selectedIndex + 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean moveToFirst() {
        if (this.selectedIndex != -1) {
            return false;
        }
        // On an empty list select(0) fails, so false is returned.
        return select(0);
    }

    @Override
    public boolean movePrevious() {
        if (this.selectedIndex - 1 >= 0) {
            select(this.selectedIndex - 1);
            return true;
        }
        return false;
    }

    @Override
    public void setActive(boolean active) {
        this.focused = active;
        // Only the highlighted row's look depends on the active flag, so only that row is redrawn.
        notifyItemChanged(this.selectedIndex);
    }

    public boolean select(int i) {
        if (i < 0 || i >= this.items.size()) {
            return false;
        }
        int previous = this.selectedIndex;
        this.selectedIndex = i;
        notifyItemChanged(previous);
        notifyItemChanged(this.selectedIndex);
        return true;
    }

    @Override
    public OptionsAdapter.OptionViewHolder createHolder(View view) {
        return new SelectableOptionViewHolder(view);
    }

    /**
     * Inner rather than static, so bind can read the outer adapter's index and active flag.
     */
    public class SelectableOptionViewHolder extends OptionsAdapter.OptionViewHolder {
        @Override
        public void bind(ResourceInfo resourceInfo) {
            super.bind(resourceInfo);
            this.itemView.setOnClickListener(new SelectableClickListener(this, resourceInfo));
            this.cardView.setSelected(getAdapterPosition() == SelectableOptionsAdapter.this.selectedIndex && SelectableOptionsAdapter.this.focused);
        }

        @Override
        public void applyLayout() {
            // Replaces the base layout instead of calling it, adding a fixed 200 dp width for the
            // horizontal row.
            int i = this.padding;
            this.itemView.getLayoutParams().height = AppUtils.dpToPx(50.0f);
            this.itemView.getLayoutParams().width = AppUtils.dpToPx(200.0f);
            ((ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams()).setMargins(i, i, i, i);
            this.cardView.setBackgroundColor(this.backgroundColor);
            AppUtils.applyTextStyleWithColor(this.titleView, App.instance.services.getFontProvider().getDefaultFont(), this.textStyle);
        }

        public SelectableOptionViewHolder(View view) {
            super(view);
        }
    }
}
