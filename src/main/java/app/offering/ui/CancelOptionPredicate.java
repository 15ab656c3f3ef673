/*
 * Matches a ProductOfferingOption whose link equals the string form of the deep link URI built for
 * "cancel", so an option with a null link never matches.
 */
package app.offering.ui;

import com.prinorix.entity.cues.ProductOfferingOption;

import app.config.links.DeepLinkHandler;

import l.a.j0.n_2;

public final class CancelOptionPredicate implements n_2 {
	public static final CancelOptionPredicate INSTANCE = new CancelOptionPredicate();

	@Override
	public final boolean test(Object object) {
		ProductOfferingOption option = (ProductOfferingOption) object;
		String link = option.getLink();
		return DeepLinkHandler.buildUri("cancel").toString().equals(link);
	}
}
