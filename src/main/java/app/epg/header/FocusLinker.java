package app.epg.header;

import android.view.View;

import l.a.j0.d;

/**
 * A {@link d} that links the up and down focus of the accepted view to two views.
 */
public final class FocusLinker implements d {

	public final View focusUpView;
	public final View focusDownView;

	public FocusLinker(View focusUpView, View focusDownView) {
		this.focusUpView = focusUpView;
		this.focusDownView = focusDownView;
	}

	@Override
	public final void accept(Object o) {
		// Any argument that is not a View throws ClassCastException.
		View view = (View) o;
		// A missing view gives -1, which is View.NO_ID, so no explicit focus target is set.
		int upId = focusUpView != null ? focusUpView.getId() : -1;
		int downId = focusDownView != null ? focusDownView.getId() : -1;
		view.setNextFocusUpId(upId);
		view.setNextFocusDownId(downId);
	}
}
