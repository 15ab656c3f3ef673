package com.prinorix.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorix.entity.cues.Interaction;

import java.util.ArrayList;
import java.util.List;

import l.a.t_2;

/**
 * The interactions a cue offers over the video ("back", "forward", links), one label each. A click
 * on a label, or the left and right keys in the playback screen, hand the interaction to the
 * listener.
 */
public class InteractionLayout extends LinearLayout {

    public interface OnInteractionListener {
        void onInteraction(Interaction interaction);
    }

    public final List<Interaction> interactions = new ArrayList<>();
    public t_2<OnInteractionListener> clickListener = (t_2<OnInteractionListener>) t_2.b;

    public InteractionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows one label per interaction, in order. */
    public void refresh() {
        removeAllViews();
        for (Interaction interaction : interactions) {
            TextView label = new TextView(getContext());
            label.setText(interaction.getName());
            label.setPadding(24, 12, 24, 12);
            label.setOnClickListener(v -> {
                OnInteractionListener listener = clickListener.a;
                if (listener != null) listener.onInteraction(interaction);
            });
            addView(label);
        }
    }
}
