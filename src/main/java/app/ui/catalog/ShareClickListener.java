/*
 * Click handler that hands its share request and position to a new ShareActionHandler, but only
 * when the owner's shareView holds a value; otherwise the click does nothing.
 */
package app.ui.catalog;

import android.view.View;

import l.a.t_2;

public final class ShareClickListener
  implements View.OnClickListener
{
  public final ShareActionHub owner;
  public final ShareActionHub.ShareRequest action;
  public final int position;
  
  public ShareClickListener(ShareActionHub paramShareActionHub, ShareActionHub.ShareRequest paramShareRequest, int paramInt)
  {
    owner = paramShareActionHub;
    action = paramShareRequest;
    position = paramInt;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    ShareActionHub localOwner = owner;
    ShareActionHub.ShareRequest localShareRequest = action;
    int i = position;
    t_2 localShareView = localOwner.shareView;
    ShareActionHandler localHandler = new ShareActionHandler(localShareRequest, i);
    // The held value is read at click time, so a view set after this listener was created is still
    // used.
    Object localValue = localShareView.a;
    if (localValue != null) {
      localHandler.accept(localValue);
    }
  }
}
