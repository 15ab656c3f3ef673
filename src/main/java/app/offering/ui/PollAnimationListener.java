/*
 * When the result overlay animation ends, posts an AnimationEndRunnable to the main thread 1500 ms
 * later, passing this listener, whose owner field holds the PollFragment.
 */
package app.offering.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

public class PollAnimationListener
      extends AnimatorListenerAdapter {

	public final PollFragment owner;

	public PollAnimationListener(PollFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {

		new Handler(Looper.getMainLooper()).postDelayed(new AnimationEndRunnable(this), 1500L);

	}
}
