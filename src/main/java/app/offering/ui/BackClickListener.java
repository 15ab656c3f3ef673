/*
 * Handles a back click on an offering screen: when the fragment's parent is a CueHostFragment,
 * that host dismisses the cue; otherwise the fragment closes itself.
 */
package app.offering.ui;

import android.view.View;

import app.core.player.CueHostFragment;

public final class BackClickListener implements View.OnClickListener {
	public final OfferingBaseFragment fragment;

	@Override
	public final void onClick(View view) {
		if (this.fragment.getParentFragment() instanceof CueHostFragment) {
			((CueHostFragment) this.fragment.getParentFragment()).dismissCue();
		} else {
			this.fragment.close();
		}
	}

	public BackClickListener(OfferingBaseFragment fragment) {
		this.fragment = fragment;
	}
}
