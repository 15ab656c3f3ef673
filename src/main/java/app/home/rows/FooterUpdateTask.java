/*
 * Runnable that copies a footer event's title, subtitle and OK-button label into the fragment's
 * footer views.
 */
package app.home.rows;

import android.view.View;

import app.core.events.footer.FooterUpdateEvent;

/** Shows the focused item in the section's footer: title, description and the OK-button label. */
public final class FooterUpdateTask implements Runnable {
  public final SectionFragment fragment;
  public final FooterUpdateEvent event;

  public FooterUpdateTask(SectionFragment fragment, FooterUpdateEvent event) {
    this.fragment = fragment;
    this.event = event;
  }

  @Override
  public final void run() {
    // The footer may be gone or the fragment detached by the time the task runs.
    if (fragment.footer == null || !fragment.isAdded()) {
      return;
    }
    fragment.footer.titleView.setText(event.title);
    fragment.footer.subtitleView.setText(event.subtitle);
    // Without content the hint is hidden, so the previous item's label does not remain.
    if (event.content != null) {
      fragment.footer.hintView.setText(fragment.getFooterLabel(event.content, event.content.getPrimaryId()));
      fragment.footer.hintView.setVisibility(View.VISIBLE);
    } else {
      fragment.footer.hintView.setVisibility(View.GONE);
    }
  }
}
