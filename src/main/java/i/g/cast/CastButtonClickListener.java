/*
 * Forwards each click on the cast button to the fragment it was built with, whatever view was
 * clicked.
 */
package i.g.cast;

import android.view.View;

/** A click on the cast button. */
public final class CastButtonClickListener implements View.OnClickListener {
    public final CastButtonFragment fragment;

    public CastButtonClickListener(CastButtonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onCastButtonClicked();
    }
}
