/*
 * When accepted, the value is ignored. If the owner's view sits two levels inside an
 * UnFocusedScrollView, that view is recorded as the scroll view's last focused child. The "tools"
 * link opens in every case.
 */
package app.home.rows;

import com.prinorix.ui.view.custom.UnFocusedScrollView;

import app.config.links.DeepLinkHandler;

import l.a.j0.d;

public final class FocusRestoreConsumer implements d {
  public final BaseSectionFragment owner;

  public FocusRestoreConsumer(BaseSectionFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void accept(Object value) {
    // Remember this row as the last focused child of the enclosing scroll view
    if (owner.getView() != null && owner.getView().getParent() != null
            && owner.getView().getParent().getParent() != null
            && owner.getView().getParent().getParent() instanceof UnFocusedScrollView) {
      ((UnFocusedScrollView) owner.getView().getParent().getParent()).setLastFocusedChild(owner.getView());
    }
    // This runs even when no scroll view was found, so the link opens whatever the view state.
    DeepLinkHandler.openLink("tools");
  }
}
