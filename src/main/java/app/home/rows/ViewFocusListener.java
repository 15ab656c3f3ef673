package app.home.rows;

import android.view.View;

/** Tells the row when its view gains or loses the focus. */
public final class ViewFocusListener implements View.OnFocusChangeListener {
    public final BaseSectionFragment owner;

    public ViewFocusListener(BaseSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        owner.onFocusChanged(hasFocus);
    }
}
