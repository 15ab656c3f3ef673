/*
 * Lays the poll out once playback is bound. It first runs the fragment's usual cue binding, then
 * rebuilds the choices layout with one focusable, clickable text button per poll package. A click
 * marks that button as the only selected child and posts the chosen PollChoice on the default
 * EventBus.
 */
package app.offering.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.PollChoice;

import org.greenrobot.eventbus.EventBus;

import app.core.events.PollChoiceSelectedEvent;
import app.ui.helpers.AppUtils;
import l.a.j0.d;

/**
 * The playback is bound: the poll is laid out from its cue, each choice a button that, clicked,
 * becomes the selected choice (PollChoiceSelectedEvent).
 */
public final class ProductOptionalBinder implements d<Object> {

    public final PollFragment fragment;

    public ProductOptionalBinder(PollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object playback) {
        fragment.onCueReady();
        LinearLayout choices = fragment.requireView().findViewById(com.otty.androidtv.R.id.choicesLayout);
        // Clearing first means each bind replaces the buttons instead of adding a second set.
        choices.removeAllViews();
        // With no poll, the layout stays empty.
        if (fragment.poll == null) {
            return;
        }
        for (CODESContentObject item : fragment.poll.getPackages()) {
            // Every package of a poll is taken to be a PollChoice; any other type fails this cast.
            PollChoice choice = (PollChoice) item;
            TextView button = new TextView(choices.getContext());
            button.setId(View.generateViewId());
            button.setText(choice.getName());
            AppUtils.applyTextStyleWithColor(button, fragment.textStyles.getPollStyle(), fragment.textColor);
            // Horizontal padding is the full spacing and vertical padding half of it. For example,
            // a spacing of 20 gives 20 on the left and right and 10 on the top and bottom.
            button.setPadding(fragment.spacing, fragment.spacing / 2, fragment.spacing, fragment.spacing / 2);
            button.setFocusable(true);
            button.setClickable(true);
            button.setOnClickListener(view -> {
                // Each child is compared with the clicked view, so exactly that one ends up
                // selected.
                for (int i = 0; i < choices.getChildCount(); i++) {
                    choices.getChildAt(i).setSelected(choices.getChildAt(i) == view);
                }
                EventBus.getDefault().post(new PollChoiceSelectedEvent(choice));
            });
            choices.addView(button);
        }
    }
}
