/*
 * Maps an AppTheme to its background for the device, using the held fragment's context as it is
 * when apply runs, not at construction.
 */
package app.offering.ui;

import app.config2.AppTheme;

import l.a.j0.g_2;

public final class ContextMapper implements g_2 {
	public final OfferingBaseFragment fragment;

	@Override
	public final Object apply(Object object) {
		return ((AppTheme) object).getAppBackgroundForDevice(this.fragment.getContext());
	}

	public ContextMapper(OfferingBaseFragment fragment) {
		this.fragment = fragment;
	}
}
