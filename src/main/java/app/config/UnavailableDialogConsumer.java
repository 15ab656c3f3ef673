/*
 * When the services response reports the app as unavailable, shows a non-cancelable dialog whose
 * only button exits through ExitOnClickListener, and records this in the shared dialogShown flag.
 * Nothing happens when the status is missing or available.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.prinorix.app.App;
import com.otty.androidtv.R;

import app.config2.services.ServicesHolder;
import app.ui.helpers.AppUtils;
import app.utils.DialogListener;

import java.util.concurrent.atomic.AtomicBoolean;

import l.a.j0.d;

public final class UnavailableDialogConsumer implements d {

  public final ConfigManager manager;
  public final Context context;
  public final AtomicBoolean dialogShown;

  public UnavailableDialogConsumer(
      ConfigManager manager,
      Context context,
      AtomicBoolean dialogShown) {
    this.manager = manager;
    this.context = context;
    this.dialogShown = dialogShown;
  }

  @Override
  public void accept(Object o) {
    ServicesHolder servicesHolder = (ServicesHolder) o;
    if (servicesHolder.getAppStatus() != null && !servicesHolder.getAppStatus().isAvailable()) {
      String unavailableTitle = App.instance.getApplicationContext().getResources().getString(R.string.hey);
      // Resource defaults come first; a non-empty title or message from the status replaces them.
      String unavailableMessage = App.instance.getApplicationContext().getResources().getString(R.string.app_name) + " is not available at this time.  If you believe this is in error, please close and relaunch the app to try again.";
      if (!TextUtils.isEmpty(servicesHolder.getAppStatus().getUnavailableTitle())) {
        unavailableTitle = servicesHolder.getAppStatus().getUnavailableTitle();
      }

      if (!TextUtils.isEmpty(servicesHolder.getAppStatus().getUnavailableMessage())) {
        unavailableMessage = servicesHolder.getAppStatus().getUnavailableMessage();
      }

      String buttonText = App.instance.getApplicationContext().getResources().getString(R.string.exit);
      ExitOnClickListener dialogListener = new ExitOnClickListener(manager);
      // The context is cast to Activity, so it must be one; a null or finishing activity gets no
      // dialog.
      if (context != null && !((Activity)context).isFinishing()) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(unavailableTitle);

        if (unavailableMessage != null) {
          builder.setMessage(unavailableMessage);
        }

        DialogListener buttonListener = new DialogListener(dialogListener);
        builder.setPositiveButton(buttonText, buttonListener);
        // Without cancel, back presses and outside taps cannot dismiss it, leaving the exit button
        // as the only way out.
        builder.setCancelable(false);
        AppUtils.showDialog(builder);
      }

      // Set whenever the app is unavailable, including when no dialog could be shown.
      dialogShown.set(true);
    }
  }

}
