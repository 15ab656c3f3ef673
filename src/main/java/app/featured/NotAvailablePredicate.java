/*
 * Predicate that is true when PermissionRepository reports the content object as not available for
 * the owner's context.
 */
package app.featured;

import com.prinorix.entity.CODESContentObject;

import app.config.permissions.PermissionRepository;

import l.a.j0.n_2;

public final class NotAvailablePredicate implements n_2<CODESContentObject> {
    public final ListRowFragment owner;

    @Override
    public final boolean test(CODESContentObject contentObject) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        return !PermissionRepository.isAvailable(owner.requireContext(), contentObject);
    }
    public NotAvailablePredicate(ListRowFragment owner) {
        this.owner = owner;
    }
}
