/*
 * Tests whether the value, cast to Fragment, is a PlaybackFragment; getSessionId uses it to take a
 * session id from a parent playback screen.
 */
package app.offering.ui;

import androidx.fragment.app.Fragment;

import l.a.j0.n_2;

public final class PlaybackFragmentPredicate implements n_2<Object> {
	public static final PlaybackFragmentPredicate INSTANCE = new PlaybackFragmentPredicate();

	@Override
	public final boolean test(Object object) {
		Fragment fragment = (Fragment) object;
		return fragment instanceof PlaybackFragment;
	}
}
