/*
 * Static helpers for the main screen: dialogs, text and time formatting, and view backgrounds.
 * Each dialog helper builds an AlertDialog, shows it, and only then passes it to styleDialog, so
 * the theme is applied once the dialog has built its views. The two activity-based dialogs do
 * nothing for a null or finishing activity. loadBackground picks a colour, drawable or URL source
 * and fades it in through a two-layer TransitionDrawable.
 */
package app.core.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.otty.androidtv.R;

import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.options.OptionItem;
import app.options.OptionSelectedListener;
import app.ui.helpers.AppUtils;
import timber.log.Timber;

/** Dialogs, formatting and backgrounds used by the main screen. */
public final class UiUtils {
    // How long a loaded background takes to fade in.
    public static final int BACKGROUND_FADE_MS = 300;

    /**
     * Only static members, so no instance is ever made.
     */
    private UiUtils() {
    }

    /** Tells the user that the content needs a subscription (message 0: the default text). */
    public static void openSubscription(Activity activity, int message) {
        AppUtils.showPremiumDialog(activity, message);
    }

    public static void showMessageDialog(Activity activity, int titleResId, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The OK button has no listener, so pressing it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleResId)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();
        dialog.show();
        styleDialog(dialog);
    }

    public static void showTwoButtonDialog(Activity activity, int titleResId, String message,
            int negativeResId, DialogInterface.OnClickListener negative,
            int positiveResId, DialogInterface.OnClickListener positive) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog can't be cancelled, so back and touches outside don't close it and the user
        // has to press one of the two buttons.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleResId)
                .setMessage(message)
                .setNegativeButton(negativeResId, negative)
                .setPositiveButton(positiveResId, positive)
                .setCancelable(false)
                .create();
        dialog.show();
        styleDialog(dialog);
    }

    /** Colours a shown dialog after the app theme. */
    public static void styleDialog(AlertDialog dialog) {
        AppUtils.applyDialogTheme(dialog);
    }

    /** A list of options; choosing one hands it to the listener. */
    public static void showOptionsDialog(Context context, List<OptionItem> items, OptionSelectedListener listener, int titleResId) {
        // Titles are copied in list order, so the index the dialog reports picks the item at that
        // same index.
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).title;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setItems(titles, (chosen, which) -> listener.onOptionSelected(items.get(which)))
                .create();
        dialog.show();
        styleDialog(dialog);
    }

    /** A unix time in seconds as the local date and time. */
    public static String formatLiveTime(long unixSeconds) {
        // Seconds become milliseconds for Date; e.g. 90 gives 90000 ms past the epoch, shown with
        // a medium date and a short time in the device's locale and time zone.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                .format(new Date(unixSeconds * 1000L));
    }

    public static String formatTime12h(long timestamp) {
        return AppUtils.formatTime12h(timestamp);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static int dpToPx(float dp) {
        return AppUtils.dpToPx(dp);
    }

    public static void showToast(Context context, String message, int length) {
        Toast.makeText(context, message, length).show();
    }

    /** The language's name in the user's language, e.g. "de" gives "German". */
    public static String getLanguageName(String languageCode) {
        // Locale names the language in the device's default locale; when that name is empty, the
        // code itself is returned.
        String name = new Locale(languageCode).getDisplayLanguage();
        return name.isEmpty() ? languageCode : name;
    }

    /**
     * Sets the view's background to a TransitionDrawable that fades from transparent to the given
     * background: a colour ("#rrggbb"), a drawable name of the app, or an image URL loaded in the
     * background.
     */
    public static void loadBackground(Context context, View view, String background) {
        // Layer 0 is always transparent; layer 1 gets the target, or a transparent placeholder
        // until a URL image arrives.
        Drawable empty = new ColorDrawable(Color.TRANSPARENT);
        Drawable target = null;
        // A leading "#" means a colour, and anything without "://" is looked up as a drawable of
        // this package; background must not be null.
        if (background.startsWith("#")) {
            target = new ColorDrawable(AppUtils.parseColor(background));
        } else if (!background.contains("://")) {
            int id = context.getResources().getIdentifier(background, "drawable", context.getPackageName());
            // Id 0 means no drawable has that name; then nothing fades in, and since there is no
            // "://", nothing is downloaded either.
            if (id != 0) {
                target = context.getResources().getDrawable(id, context.getTheme());
            }
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{empty, target != null ? target : empty});
        // Giving layer 1 the id 1 lets the downloaded bitmap replace it later through
        // setDrawableByLayerId.
        transition.setId(1, 1);
        transition.setCrossFadeEnabled(true);
        view.setBackground(transition);
        if (target != null) {
            transition.startTransition(BACKGROUND_FADE_MS);
        } else if (background.contains("://")) {
            // The image is downloaded and decoded off the main thread; a stream that isn't an
            // image decodes to null and leaves the view transparent.
            new Thread(() -> {
                try (InputStream in = new URL(background).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        // Views may only be changed on the main thread, so the layer swap and the
                        // fade are posted to the view.
                        view.post(() -> {
                            transition.setDrawableByLayerId(1, new BitmapDrawable(view.getResources(), bitmap));
                            transition.startTransition(BACKGROUND_FADE_MS);
                        });
                    }
                } catch (Exception e) {
                    // Network and decoding failures are only logged, and the background stays
                    // transparent.
                    Timber.e(e);
                }
            }, "background-loader").start();
        }
    }
}
