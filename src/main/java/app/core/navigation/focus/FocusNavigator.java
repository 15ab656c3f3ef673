package app.core.navigation.focus;

import android.view.KeyEvent;
import android.view.View;

import java.util.List;

/**
 * Moves focus through a row of views in order and passes their keys to a listener. It keeps the
 * index of the view that has focus.
 */
public class FocusNavigator {
    public final List<View> items;
    public int currentIndex;
    public final KeyHandler keyHandler = new KeyHandler();

    /** Gives each view's keys to the listener. */
    public static class KeyHandler implements View.OnKeyListener {
        public DirectionalKeyListenerBase listener;

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            return listener != null && listener.onKey(view, keyCode, event);
        }
    }

    public FocusNavigator(List<View> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            View item = items.get(i);
            item.setOnKeyListener(keyHandler);
            item.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) currentIndex = index;
            });
        }
    }

    public void focusAt(int index) {
        if (index >= 0 && index < items.size()) {
            View view = items.get(index);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            currentIndex = index;
            view.requestFocus();
        }
    }

    public void focusView(View view) {
        focusAt(items.indexOf(view));
    }

    public void focusNext() {
        focusAt(currentIndex + 1);
    }
}
