/*
 * List adapter of names with one selected row, which can also be driven as a SelectionNavigator.
 * selectedIndex marks the selected row, but the row is drawn as selected only while
 * selectionActive is set. Moving the selection rebinds the old and new rows and reports the new
 * name to selectionListener. Each row's text takes its colour from a colour state list keyed on
 * the view's selected state.
 */
package app.profile.names;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.otty.androidtv.R;

import app.config.ConfigManager;
import app.config2.AppTheme;
import app.core.util.ActivityDataMapper;
import app.ui.helpers.AppUtils;

import l.a.t_2;

import java.util.Collections;
import java.util.List;

public class NameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionNavigator {
    public Context context;
    public List<String> names;

    public boolean selectionActive = false;
    public int selectedIndex = 0;
    public SelectionListener selectionListener;

    public NameListAdapter(Context context) {
        this.context = context;
        // The list starts with no rows, and since Collections.emptyList cannot be added to, names
        // must be replaced by a new list before anything shows.
        names = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public int getCurrentPosition() {
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NameHolder nameHolder = (NameHolder) holder;
        final String name = names.get(position);
        // A row counts as selected only while selection is active, so setActive(false) clears the
        // highlight without losing selectedIndex.
        boolean currSelected = selectedIndex == position && selectionActive;
        nameHolder.nameView.setSelected(currSelected);
        nameHolder.nameView.setText(name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_row_name, parent, false);
        return new NameHolder(view);
    }

    public class NameHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public t_2<AppTheme> profileOptional = ConfigManager.getDisplayConfig();

        public NameHolder(View view) {
            super(view);
            int textColor = profileOptional.f(AppTheme::getTextColorValue).j(0);
            int selectedTextColor = profileOptional.f(AppTheme::getSelectedTextColorValue).j(0);
            nameView = view.findViewById(R.id.txt_name);
            AppUtils.applyTextStyle(nameView, App.instance.services.getFonts().getItemFont());

            // The selected state comes first because a ColorStateList uses the first entry that
            // matches. The empty state set matches every view, so it must come last as the
            // fallback.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected},
                    new int[]{}
            };
            int[] colors = new int[]{
                    selectedTextColor,
                    textColor
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            nameView.setTextColor(colorStateList);
            // Each name cell is 15% of the screen width: on a 1920-pixel-wide screen, (int)(1920 *
            // 0.15) gives 288.
            nameView.getLayoutParams().width = (int) (ActivityDataMapper.getScreenWidth() * 0.15);
        }
    }

    public boolean selectPosition(int position) {
        // Out-of-range positions return false and change nothing.
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        int oldSelected = selectedIndex;
        selectedIndex = position;
        // Both rows are rebound so that the old row loses its highlight and the new row gains it.
        // The listener then receives the newly selected name.
        notifyItemChanged(oldSelected);
        notifyItemChanged(selectedIndex);
        if (selectionListener != null) {
            selectionListener.onSelected(names.get(selectedIndex));
        }
        return true;
    }

    @Override
    public boolean moveNext() {
        // Stops at the last row: with 3 names and selectedIndex 2, it returns false and keeps the
        // selection.
        if (selectedIndex + 1 < getItemCount()) {
            selectPosition(selectedIndex + 1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean moveToFirst() {
        if (selectedIndex == 0) {
            selectPosition(1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean movePrevious() {
        // Stops at the first row: at index 0 it returns false.
        if (selectedIndex - 1 >= 0) {
            selectPosition(selectedIndex - 1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setActive(boolean selected) {
        // Only the selected row is rebound, because it is the only row whose look depends on this
        // flag.
        selectionActive = selected;
        notifyItemChanged(selectedIndex);
    }

    public interface SelectionListener {
        void onSelected(String value);
    }
}
