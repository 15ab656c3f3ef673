/*
 * Key-driven variant of the launch screen. It swaps in a horizontal list and a selectable adapter
 * through the parent's factory methods, and takes key events on the focused root view. Left and
 * right keys move the adapter's highlight and smooth-scroll the row to follow it. The select key
 * acts on the highlighted option, back closes the task, and every other key is left unhandled by
 * returning false.
 */
package app.launchscreen;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.input.KeyCallbacks;
import app.cast.input.KeyHandler;
import app.epg.header.scroll.RowScroller;
import app.profile.names.SelectionNavigator;

import com.otty.androidtv.R;

public class LaunchScreenFocusFragment extends LaunchScreenFragment implements KeyCallbacks {
    public final KeyHandler keyListener = new KeyHandler(this);

    @Override // app.launchscreen.LaunchScreenFragment
    public OptionsAdapter createOptionsAdapter() {
        return new SelectableOptionsAdapter(this);
    }

    @Override // app.launchscreen.LaunchScreenFragment
    public RecyclerView.LayoutManager createLayoutManager() {
        // Orientation 0 is horizontal, so the options sit in one row that the left and right keys
        // walk through.
        return new LinearLayoutManager(getContext(), 0, false);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_launch_screen, viewGroup, false);
    }

    @Override // app.launchscreen.LaunchScreenFragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The root view must be focusable and focused, or the key listener set on it receives no
        // key events.
        view.setFocusable(true);
        view.requestFocus();
        view.setOnKeyListener(this.keyListener);
        // -2 is wrap_content, so the row is only as wide as its options.
        this.optionsView.getLayoutParams().width = -2;
        // Posting moves the first selection to a later pass of the message loop, after the list
        // set up by super.onViewCreated.
        new Handler().post(new InitialFocusTask(this));
    }

    /**
     * Builds a RowScroller aimed at the position and posts ScrollToPositionTask to start it later.
     * An IllegalArgumentException raised while building it is swallowed, so a failed scroll leaves
     * the selection as it is.
     */
    public final void scrollToPosition(RecyclerView recyclerView, int position) {
        try {
            RowScroller rowScroller = new RowScroller(getContext());
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            rowScroller.setTargetPosition(position);
            new Handler().post(new ScrollToPositionTask(layoutManager, rowScroller));
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public boolean onSelectKey(View view) {
        SelectionNavigator selectionNavigator = (SelectionNavigator) this.optionsView.getAdapter();
        if (selectionNavigator != null) {
            // Uses the adapter's highlighted position, so the option acted on is the one the keys
            // reached.
            onOptionSelected(this.optionsAdapter.getItem(selectionNavigator.getCurrentPosition()));
        }
        return true;
    }

    @Override
    public boolean onRewindKey(View view) {
        return false;
    }

    @Override
    public boolean onLeftKey(View view) {
        SelectionNavigator selectionNavigator = (SelectionNavigator) this.optionsView.getAdapter();
        try {
            // movePrevious returns false at index 0, so no scroll is asked for at the start of the
            // row; onRightKey does the same at the last index.
            if (selectionNavigator != null && selectionNavigator.movePrevious()) {
                scrollToPosition(this.optionsView, selectionNavigator.getCurrentPosition());
            }
        } catch (IllegalStateException e) {
        }
        // Returns true so the key counts as handled even when the selection could not move.
        return true;
    }

    @Override
    public boolean onRightKey(View view) {
        SelectionNavigator selectionNavigator = (SelectionNavigator) this.optionsView.getAdapter();
        try {
            if (selectionNavigator != null && selectionNavigator.moveNext()) {
                scrollToPosition(this.optionsView, selectionNavigator.getCurrentPosition());
            }
        } catch (IllegalStateException e) {
        }
        return true;
    }

    @Override
    public boolean onDownKey(View view) {
        return false;
    }

    @Override
    public boolean onUpKey(View view) {
        return false;
    }

    @Override
    public boolean onInfoKey(View view) {
        return false;
    }

    @Override
    public boolean onBackKey(View view) {
        requireActivity().finishAndRemoveTask();
        return true;
    }

    @Override
    public boolean onFastForwardKey(View view) {
        return false;
    }

    @Override
    public boolean onMenuKey(View view) {
        return false;
    }

    @Override
    public boolean onPlayPauseKey(View view) {
        return false;
    }
}
