/*
 * Click listener that hands a view click to the game activity's back-press handling, so the button
 * acts like the back key.
 */
package app.game.controls;

import android.view.View;

import com.prinorix.ui.game.GameActivity;

public final class BackButtonListener implements View.OnClickListener {

    public final GameActivity activity;

    public BackButtonListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
