/*
 * Click handler that first tries to open the owner row's link and, only when
 * DeepLinkHandler.openLink returns false, opens the row's linked content object instead. Both
 * values are read from owner.rowModel at click time.
 */
package app.featured;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

import app.config.links.DeepLinkHandler;

import l.a.t_2;

public final class ActionClickListener implements View.OnClickListener {
    public final RowListFragment owner;

    @Override
    public final void onClick(View view) {
        String link = (String) t_2.h(null).j(this.owner.rowModel.getLink());
        if (!DeepLinkHandler.openLink(link)) {
            // Reached only when openLink reported failure, so a row with a usable link never opens
            // its linked object.
            DeepLinkHandler.openContent((CODESContentObject) t_2.h(null).j(this.owner.rowModel.getLinkedObject()));
        }
    }

    public ActionClickListener(RowListFragment owner) {
        this.owner = owner;
    }
}
