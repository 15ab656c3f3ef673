/*
 * Carries out one share request against the share view it is given. The request type picks content
 * sharing, text sharing, generic sharing, copying the link, a link share dialog, or a send intent
 * aimed at one messaging app's package. ShareClickListener creates a new handler for each click,
 * and accept does all the work right away on the view's context.
 */
package app.ui.catalog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.otty.androidtv.R;

import app.analytics.FirebaseAnalyticsTracker;
import app.analytics.ShareConfig;
import app.analytics.ShareConfigSource;
import app.ui.helpers.AppUtils;
import app.ui.share.ShareItemView;
import app.utils.ShareUtils;

import java.util.Objects;

import l.a.j0.d;

import timber.log.Timber;
public final class ShareActionHandler
  implements d
{
  public final ShareActionHub.ShareRequest action;
  public final int position;
  
  public ShareActionHandler(ShareActionHub.ShareRequest paramShareRequest, int paramInt)
  {
    action = paramShareRequest;
    position = paramInt;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    ShareActionHub.ShareRequest localShareRequest = action;
    ShareItemView localView = (ShareItemView)(ShareActionHub.ShareEvent)paramObject;
    Context localContext = localView.getContext();
    // Without a context nothing can be started or shown, so no share type runs.
    if (localContext == null) {
      return;
    }
    ClipboardManager localClipboardManager;
    // The switch uses the type's ordinal, so each case depends on the enum's declaration order.
    // Ordinal 0 and anything above 6 fall to default and do nothing.
    switch (localShareRequest.type.ordinal())
    {
    default: 
      return;
    case 6: 
      // Title and description are joined with a blank line between them.
      ShareUtils.shareGeneric(localView.getContext(), localView.title + "\n\n" + localView.description);
      return;
    case 5: 
      Context localContext1 = localView.getContext();
      String localText = localView.title + "\n\n" + localView.description;
      if (localContext1 == null)
      {
        Object[] arrayOfObject = new Object[0];
        Timber.w("Can't share because context is null", arrayOfObject);
        return;
      }
      // The send intent is restricted to one package. If that app is not installed, startActivity
      // throws ActivityNotFoundException and a toast says so.
      Intent localIntent = new Intent("android.intent.action.SEND");
      localIntent.putExtra("android.intent.extra.TEXT", localText);
      localIntent.setType("text/plain*");
      localIntent.setPackage("com.whatsapp");
      if (!(localContext1 instanceof Activity)) {
        localIntent.addFlags(268435456);
      }
      try
      {
        localContext1.startActivity(localIntent);
        return;
      }
      catch (ActivityNotFoundException localActivityNotFoundException)
      {
        AppUtils.showToastShort(localContext1, R.string.whatsapp_not_installed);
        return;
      }
    case 4: 
      // A missing or empty link ends the request without any message.
      if (TextUtils.isEmpty(localView.url)) {
        return;
      }
      ShareConfigSource localSource = App.instance.services.shareConfig();
      String localUrl = localView.url;
      Objects.requireNonNull((ShareConfig)localSource);
      boolean bool = true;
      // The view's context must be an Activity here, because it is cast to one to build the
      // dialog. When link content can't be shown, an error is logged and an error toast appears.
      if (ShareDialog.canShow(ShareLinkContent.class))
      {
        ShareLinkContent localContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(localUrl)).build();
        new ShareDialog((Activity) localView.getContext()).show(localContent, ShareDialog.Mode.AUTOMATIC);
      }
      else
      {
        bool = false;
      }
      if (!bool)
      {
        Object[] arrayOfObject = new Object[0];
        Timber.e("ShareDialog can't show ShareLinkContent", arrayOfObject);
        AppUtils.showToastShort(localView.getContext(), R.string.error_sharing_link);
        return;
      }
      break;
    case 3: 
      // The link serves as both the clip's label and its text. The toast and the "copy" analytics
      // event come only after the clip is set; with no clipboard service the step is skipped.
      localClipboardManager = (ClipboardManager)localContext.getSystemService("clipboard");
      if (localClipboardManager != null)
      {
        String localLink = localView.url;
        localClipboardManager.setPrimaryClip(ClipData.newPlainText(localLink, localLink));
        AppUtils.showToastShort(localContext, R.string.link_copied);
        ((FirebaseAnalyticsTracker)App.instance.services.analytics()).logEventWithParam(R.string.event_share_app_completed, "type", "copy");
      }
      break;
    case 2: 
      // This case joins title and description with a single newline, unlike the blank line used by
      // the generic and single-app shares.
      ShareUtils.shareText(localView.getContext(), localView.title + "\n" + localView.description);
      return;
    case 1: 
      // Title and description go to the helper as separate arguments rather than one joined
      // string.
      ShareUtils.shareContent(localView.getContext(), localView.title, localView.description);
      return;
    }
  }
}
