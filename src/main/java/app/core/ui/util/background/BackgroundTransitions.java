package app.core.ui.util.background;

import android.graphics.drawable.TransitionDrawable;

import java.util.LinkedList;

/** The main screen's background layers (app background, toolbar, tab bar) that fade together. */
public class BackgroundTransitions {
    public LinkedList<TransitionDrawable> drawables = new LinkedList<>();
}
