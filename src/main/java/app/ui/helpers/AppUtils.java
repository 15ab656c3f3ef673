/*
 * Static helpers for an Android TV app. The class has no fields and reads global state from
 * App.instance, ConfigLoader, AppConstants and Preferences. Rich text goes through toSpannedText,
 * which tries fromStyledHtml for <body> content and otherwise turns inline JSON markup objects
 * into styled, linked spans, using formatRelativeTime for date values. Most dialog helpers show
 * the dialog and then pass it to applyDialogTheme; together with toTitleSpanned, it uses
 * isDarkColor so text stays readable on the configured alert background. buildMediaUrl either
 * sorts and re-signs a media URL's query or builds an HS256 token with base64UrlEncode and
 * signHmacSha256. The other helpers parse media container data (property lists, Opus packets,
 * caption SEI payloads, pssh boxes, WAV chunks, FLAC seek tables), format times and prices, parse
 * colors, and schedule or cancel the free-to-play notification under one shared unique work name.
 */
package app.ui.helpers;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.prinorix.app.App;
import com.prinorix.entity.BaseNameItem;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CountryItem;
import com.prinorix.entity.Meta;
import com.prinorix.entity.MetaItem;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;
import com.prinorix.entity.social.Comment;
import com.prinorix.entity.social.Post;
import com.prinorix.helpers.json.JSONException;
import com.prinorix.radio.NotificationBroadcastReceiver;
import com.prinorix.ui.SplashActivity;
import com.prinorix.utils.notifications.NotificationWorker;
import com.dd.plist.PropertyListFormatException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.otty.androidtv.R;

import app.config.ConfigLoader;
import app.config.links.DeepLinkHandler;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.config2.ApiEndpoint;
import app.config2.ConfigItem;
import app.common.AppConstants;
import app.serialization.json.EventBuilder;
import app.network.RequestExecutor;
import app.network.request.RequestBuilder;
import app.network.request.RequestRegistry;
import app.util.DeviceUtils;
import app.util.FreeToPlaySession;
import app.views.AlertOkClickListener;
import app.views.ChoiceAdapter;
import app.options.OptionItem;
import app.options.OptionSelectedListener;
import app.views.CommentActionCallback;
import app.views.ConfigManager;
import app.views.CustomTypefaceSpan;
import app.views.DarkColorTextMapper;
import app.views.DeleteCommentClickListener;
import app.views.DialogClickListenerWrapper;
import app.views.EncodedQueryApplier;
import app.views.ExitDialogShowListener;
import app.views.LevelProgressCalculator;
import app.views.LevelRangeCalculator;
import app.prefs.Preferences;
import app.views.MessageOkClickListener;
import app.views.MessageWithQrOkClickListener;
import app.views.NoThanksClickListener;
import app.views.PointsParser;
import app.views.ProgressClamper;
import app.views.ProgressRounder;
import app.views.ProgressToIntConverter;
import app.views.QrCodeOkClickListener;
import app.views.QueryEntryEncoder;
import app.views.QueryEntryFilter;
import app.views.QueryParameterAppender;
import app.views.QuerySignatureMapper;
import app.views.ReportCommentClickListener;
import app.views.SingleChoiceClickListener;
import app.views.SortedQueryMergeFunction;
import app.views.SubscribeOkClickListener;
import app.tv.style.TextStyleProvider;
import app.tv.style.TextStyleProvider.TextStyle;
import app.views.TopPointsParser;
import app.util.MessageListener;
import app.views.VastAdCallback;
import app.views.intent.ActivityIntentMapper;
import app.views.intent.IntentComponentMapper;
import app.views.intent.IsActivityPredicate;
import app.views.intent.ToActivityMapper;
import com.dd.plist.XMLPropertyListParser;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import l.a.k0.d2;
import l.a.k0.i2;
import l.a.k0.p2;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import timber.log.Timber;

public class AppUtils {

    /**
     * Converts sp to whole pixels with the system display metrics rather than a context's, so a
     * context-level configuration override has no effect. The cast truncates toward zero: 15sp at
     * a scaled density of 1.5 gives 22.5, returned as 22.
     */
    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Converts dp to whole pixels with the system display metrics, truncating the result. For
     * example, 15dp at density 1.5 is 22.5 and returns 22, and 10dp at density 2 returns 20.
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Appends s and gives only the newly appended range an absolute size (in pixels) and the
     * typeface. The range starts at the builder's length before the append, so earlier text keeps
     * its own spans.
     */
    public static void appendSpan(SpannableStringBuilder builder, String s, Typeface font, int size) {
        int start = builder.length();
        builder.append(s);
        builder.setSpan(new AbsoluteSizeSpan(size), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new CustomTypefaceSpan(font), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Renders text in one of two ways. Content holding <body> is rendered as HTML by
     * fromStyledHtml. Otherwise, every {...} JSON object in the text becomes a styled span
     * carrying its link, and the text between objects is rendered with Html.fromHtml. The size
     * multiplier and the secondary flag only change the font size used on the HTML path; on the
     * markup path they go to each span's ConfigManager instead.
     */
    public static Spanned toSpannedText(String text, float sizeMultiplier, int textColor, boolean isSecondary, MessageListener urlListener) {
        Timber.d("spannable: %s", text);
        TextStyle contentTextStyle = App.instance.components.getTextStyleProvider().getRegular();

        Integer normalOffset = AppConstants.textSizeOffset;
        float textSize = contentTextStyle.size;

        // The secondary style only changes textSize, and textSize is read only by fromStyledHtml
        // below.
        if (isSecondary) {
            TextStyle textStyle = App.instance.components.getTextStyleProvider().getSecondary();
            textSize = textStyle.size;
        }

        // The result is non-null only when the text holds <body> and renders to something
        // non-empty; in every other case the markup path runs.
        Spanned spannable = fromStyledHtml(text, sizeMultiplier, textSize);
        if (spannable != null) {
            return spannable;
        }

        StringBuffer sb = new StringBuffer();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Html.fromHtml folds raw newlines into spaces, so they become <br/> tags to keep the line
        // breaks.
        text = text.replaceAll("\n", "<br/>");

        // The match is non-greedy and ends at the first closing brace, so markup objects must be
        // flat: a nested object would be cut at its inner brace and fail to parse.
        Pattern pattern = Pattern.compile("\\{.*?\\}");
        Matcher matcher = pattern.matcher(text);

        // Each pass renders one segment: the plain text since the previous match, followed by the
        // current object's visible text. The tail after the last match is rendered once after the
        // loop.
        while (true) {
            if (!matcher.find()) {
                // With no further match, sb is cleared and then holds only the text after the last
                // object (or the whole text when there was none); it is rendered after the loop.
                sb.setLength(0);
                matcher.appendTail(sb);
                break;
            }
            // sb is cleared on every pass because appendReplacement always adds text starting from
            // the previous append position; without clearing, earlier segments would be rendered
            // twice.
            sb.setLength(0);
            String markup = matcher.group();
            EventBuilder event;
            // check for valid json
            try {
                // When an object is not valid JSON, everything from the last append position
                // onward, including the bad braces, is taken as the tail and rendered as plain
                // HTML. The remaining markup objects are then left unparsed.
                event = new EventBuilder(markup);
            } catch (JSONException ex) {
                matcher.appendTail(sb);
                break;
            }
            String content = event.optString("text");
            String link = event.optString("link");
            String style = event.optString("style");
            String weight = event.optString("weight");
            String size = event.optString("size");

            String display = event.optString("display");
            // A "date" display with an all-digit text is read as seconds since the epoch,
            // converted to milliseconds and replaced by a relative phrase such as "5 minutes ago".
            if ("date".equals(display) &&
                    (!TextUtils.isEmpty(content) && (TextUtils.isDigitsOnly(content)))) {
                content = formatRelativeTime(TimeUnit.SECONDS.toMillis(Long.parseLong(content)));
            }

            // quoteReplacement keeps any $ or \ in the content literal instead of treating them as
            // group references.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(content));

            spannableStringBuilder.append(Html.fromHtml(sb.toString()));

            // The span start assumes the rendered segment ends with content character for
            // character. Content containing HTML tags or entities would change length when
            // rendered and shift the span.
            int start = spannableStringBuilder.length() - content.length();

            spannableStringBuilder.setSpan(new ConfigManager(link, urlListener, style, textColor, size, sizeMultiplier), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The "subtitle" style takes the subtitle typeface. Otherwise the weight decides:
            // empty or "bold" gives bold, "italic" gives italic, and any other value (such as
            // "light") gives regular.
            if ("subtitle".equals(style)) {
                TextStyle textStyle = App.instance.components.getTextStyleProvider().getSubtitle();

                spannableStringBuilder.setSpan(new CustomTypefaceSpan(textStyle), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                TextStyle bold = App.instance.components.getTextStyleProvider().getBold();
                TextStyle italic = App.instance.components.getTextStyleProvider().getItalic();
                TextStyle regular = App.instance.components.getTextStyleProvider().getRegular();

                TextStyle textStyle = bold;
                if (!TextUtils.isEmpty(weight) && !"bold".equals(weight)) {
                    textStyle = "italic".equals(weight) ? italic : regular;
                }
                spannableStringBuilder.setSpan(new CustomTypefaceSpan(textStyle), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A space follows every marked-up segment, so the text that comes next does not run
            // into it.
            spannableStringBuilder.append(" ");
        }

        spannableStringBuilder.append(Html.fromHtml(sb.toString()));

        return spannableStringBuilder;
    }

    /**
     * Injects an inline style into every <body> tag (String.replace replaces all occurrences),
     * giving the themed text color and a pixel font size, then renders the HTML. It returns null
     * when there is no <body> or the rendering is empty, which is the caller's signal to use its
     * markup path.
     */
    public static Spanned fromStyledHtml(String content, float textMultiplier, float itemTextSize) {
        if (content.contains("<body>")) {
            Object textColorValue = ConfigLoader.getTheme().f(AppTheme::getTextColorValue).f(AppUtils::isDarkColor).f(DarkColorTextMapper.INSTANCE).a;
            // "#fff" is used when the theme chain yields null.
            String textColor = (String) (textColorValue == null ? "#fff" : textColorValue);

            // The font size is textMultiplier times the item size in pixels, formatted with one
            // decimal in Locale.US so the separator is always a dot. For example, multiplier 1.5
            // and size 14 at density 2 gives 1.5 × 28 = "42.0".
            String styledContent = content.replace("<body>", String.format(Locale.US, "<body style=\"color: %s; font-size: %.1f\">", textColor, textMultiplier * AppUtils.dpToPx(itemTextSize)));

            Spanned spanned;
            // HtmlCompat with flag 0 is used from API 24 on; older releases only have the
            // single-argument Html.fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = androidx.core.text.HtmlCompat.fromHtml(styledContent, 0);
            } else {
                spanned = Html.fromHtml(styledContent);
            }
            if (!TextUtils.isEmpty(spanned)) {
                return spanned;
            }
        }
        return null;
    }

    /**
     * Replaces only spans of the same class that have exactly the same start, end and flags, so
     * repeated calls do not stack duplicates. Spans of that class with any other range or flags
     * stay in place.
     */
    public static void replaceSpan(Spannable spannable, Object what, int start, int end, int flags) {
        Object[] spans = spannable.getSpans(start, end, what.getClass());
        for (Object span : spans) {
            if (spannable.getSpanStart(span) == start
                    && spannable.getSpanEnd(span) == end
                    && spannable.getSpanFlags(span) == flags) {
                spannable.removeSpan(span);
            }
        }
        spannable.setSpan(what, start, end, flags);
    }

    public static Spanned toSpannedTextDefault(String text, MessageListener urlListener, int textColor) {
        // Markup-path defaults: a multiplier of 1 and the regular style size.
        return toSpannedText(text, 1.0f, textColor, false, urlListener);
    }

    /**
     * Returns the text unchanged when it is null, empty or no longer than size. Otherwise it
     * returns the first size characters, or "" when size is zero or negative; for example,
     * "abcdef" with size 3 gives "abc".
     */
    public static String truncateString(String text, final int size) {
        String truncated = text;
        if (!TextUtils.isEmpty(text) && text.length() > size) {
            truncated = size <= 0 ? "" : text.substring(0, size);
        }

        return truncated;
    }

    /**
     * Builds one bold, primary-size markup object in the key form that toSpannedText reads,
     * followed by a newline and the description. toSpannedText later turns that newline into
     * <br/>.
     */
    public static String formatBoldTitle(String title, String description) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.add("text", title);
        eventBuilder.add("weight", "bold");
        eventBuilder.add("size", "primary");
        return String.format("%1$s\n%2$s", eventBuilder.toString(), description);
    }

    /**
     * A null context always gives "". Text containing "::" is a string-resource key once every
     * "::" is removed: "::settings::" looks up R.string.settings and falls back to "settings" when
     * there is no such resource. Any other text is returned as it is.
     */
    public static String resolveName(Context context, String text) {
        String resolvedName = "";
        if (context != null) {
            if (TextUtils.isEmpty(text)) {
                resolvedName = "";
            } else if (!TextUtils.isEmpty(text) && text.contains("::")) {
                int resId = AppUtils.getStringResId(context, text.replaceAll("::", ""));
                resolvedName = resId == 0 ? text.replaceAll("::", "") : context.getString(resId);
            } else if (!TextUtils.isEmpty(text)) {
                resolvedName = text.replaceAll("::", "");
            }
        }
        return resolvedName;
    }

    public static int getStringResId(Context context, String key) {
        // Looks the resource up by name in the app package. It gives 0 for a null context, an
        // empty key or an unknown name, and resolveName treats 0 as "not found".
        return context == null || TextUtils.isEmpty(key) ? 0 : context.getResources().getIdentifier(key, "string", context.getPackageName());
    }

    public static Drawable getDrawableByName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        // getIdentifier returns 0 for an unknown name, and that becomes a null drawable instead of
        // an exception.
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return resId == 0 ? null : context.getDrawable(resId);
    }

    public static int getDrawableId(Context context, String name) {
        return context == null || TextUtils.isEmpty(name) ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Prefers Android/data/<package>/cache on mounted external storage and falls back to the
     * internal cache directory when storage is unmounted or the directory cannot be created. If
     * the folder subdirectory cannot be created, the parent cache directory itself is returned, so
     * callers may get the shared directory rather than their own folder.
     */
    public static File getExternalCacheDir(String folder) {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            file = new File(new File(dataDir, App.instance.getPackageName()), "cache");
            // Setup happens only the first time, while the cache directory does not yet exist. A
            // failure to create .nomedia is logged and does not stop the directory from being
            // created.
            if (!file.exists()) {
                try {
                    // The .nomedia file goes into the Android/data directory itself, not into the
                    // package's cache directory.
                    new File(dataDir, ".nomedia").createNewFile();
                } catch (IOException e2) {
                    Timber.w("Can't create \".nomedia\" file in application external cache directory %s", e2.getMessage());
                }
                if (!file.mkdirs()) {
                    Timber.w("Unable to create external cache directory");
                    file = null;
                }
            }
        }
        if (file == null) {
            file = App.instance.getCacheDir();
        }
        File finalDir = new File(file, folder);
        return finalDir.exists() || finalDir.mkdir() ? finalDir : file;
    }

    /**
     * Shows a two-button dialog with resource texts and does nothing for a null activity. It is
     * not cancelable, so back or an outside tap does not dismiss it and one of the buttons must be
     * used.
     */
    public static void showConfirmDialog(Activity activity, int titleResId, int messageResId, int positiveButtonText, DialogInterface.OnClickListener positiveButtonOnClick, int negativeButtonText, DialogInterface.OnClickListener negativeButtonOnClick) {
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Light_Dialog_Alert);
        Resources resources = activity.getResources();

        builder.setTitle(AppUtils.toTitleSpanned(resources.getString(titleResId)));
        builder.setMessage(messageResId);
        builder.setPositiveButton(positiveButtonText, positiveButtonOnClick);
        builder.setNegativeButton(negativeButtonText, negativeButtonOnClick);

        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Theming must follow show(): AlertDialog creates its buttons and message view only when
        // shown, and before that getButton returns null.
        applyDialogTheme(dialog);
    }

    /**
     * Same as showConfirmDialog, except that the message is a literal string instead of a resource
     * id.
     */
    public static void showMessageDialog(Activity activity, int titleResId, String message, int positiveButtonText, DialogInterface.OnClickListener positiveButtonOnClick, int negativeButtonText, DialogInterface.OnClickListener negativeButtonOnClick) {
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Light_Dialog_Alert);
        Resources resources = activity.getResources();

        builder.setTitle(AppUtils.toTitleSpanned(resources.getString(titleResId)));
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, positiveButtonOnClick);
        builder.setNegativeButton(negativeButtonText, negativeButtonOnClick);

        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        applyDialogTheme(dialog);
    }

    /**
     * A title and a single OK button on the default dialog theme (no style is passed, unlike the
     * two dialogs above). It cannot be cancelled.
     */
    public static void showAlertDialog(Activity activity, int titleResId) {
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Resources resources = activity.getResources();

        builder.setTitle(AppUtils.toTitleSpanned(resources.getString(titleResId)));
        builder.setPositiveButton(R.string.ok, AlertOkClickListener.INSTANCE);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        applyDialogTheme(dialog);
    }

    /** An OK dialog with a title and a message. Nothing shows for a missing or finishing activity. */
    public static void showAlert(Context context, int titleResId, int messageResId) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(AppUtils.toTitleSpanned(context.getString(titleResId)));
        builder.setMessage(messageResId);
        builder.setPositiveButton(R.string.ok, AlertOkClickListener.INSTANCE);
        builder.setCancelable(false);
        // showDialog creates, shows and then themes the dialog, in that order.
        AppUtils.showDialog(builder);
    }

    /** The free play time ran out (the offering's countdown ended). */
    public static void showTimeExpired(Context context) {
        showAlert(context, R.string.free_to_play_expired_title, R.string.free_to_play_expired_message);
    }

    /** The viewer turned an offering down: they are told where to find it again. */
    public static void handleOfferingCancelled(Context context) {
        showToastShort(context, R.string.offering_cancelled);
    }

    /**
     * A message with an OK button and no title, for a non-null activity; the back key cannot
     * dismiss it.
     */
    public static void showMessage(Activity activity, String message) {
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, MessageOkClickListener.INSTANCE);
        builder.setCancelable(false);
        AppUtils.showDialog(builder);
    }

    /** Shows the dialog the builder makes, in the app's dialog style. */
    public static void showDialog(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();
        applyDialogTheme(dialog);
    }

    /**
     * The context must be an Activity, since it is cast to check isFinishing. The message is
     * optional. The listener is wrapped in DialogClickListenerWrapper before it is attached to OK.
     */
    public static void showDialogWithListener(Context context, int titleResId, String message, DialogInterface.OnClickListener listener) {
        if (context != null && !((Activity) context).isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(AppUtils.toTitleSpanned(context.getResources().getString(titleResId)));
            if (message != null) {
                builder.setMessage(message);
            }

            builder.setPositiveButton(R.string.ok, new DialogClickListenerWrapper(listener));
            builder.setCancelable(false);
            AppUtils.showDialog(builder);
        }
    }

    /**
     * Uses the AppCompat light dialog style. As above, the context must be an Activity and a
     * finishing activity gets no dialog.
     */
    public static void showSubscribeDialog(Context context, int titleResId, int messageResId) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog);
        builder.setTitle(AppUtils.toTitleSpanned(context.getResources().getString(titleResId)));

        builder.setMessage(messageResId);

        builder.setPositiveButton(R.string.ok, SubscribeOkClickListener.INSTANCE);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        applyDialogTheme(dialog);
    }

    /**
     * Cancel has a null listener, so it only dismisses the dialog. Unlike most dialogs here, this
     * one stays cancelable. The show listener is attached before show() so it runs on the first
     * display.
     */
    public static void showExitConfirmation(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.confirm_exit);

        builder.setTitle(toTitleSpanned(context.getResources().getString(R.string.hey)));

        builder.setPositiveButton(R.string.exit, listener);
        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(ExitDialogShowListener.INSTANCE);
        // The dialog is built before the finishing check, and a finishing activity only skips
        // show() and theming.
        if(context instanceof Activity && ((Activity) context).isFinishing()) return;
        dialog.show();
        applyDialogTheme(dialog);
    }

    /**
     * No null or finishing check is made. Cancel is handled by NoThanksClickListener with
     * noThanksId, while the positive button goes to the caller's listener. It cannot be cancelled.
     */
    public static void showLoginDialog(Context context, int messageId, int noThanksId, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(messageId);

        builder.setTitle(toTitleSpanned(context.getResources().getString(R.string.hey)));
        builder.setPositiveButton(R.string.login_register, listener);
        builder.setNegativeButton(R.string.cancel, new NoThanksClickListener(noThanksId));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        applyDialogTheme(dialog);
    }

    /**
     * builder.show() displays the dialog without applyDialogTheme, so it keeps the default colors.
     * The context must be a non-null Activity.
     */
    public static void showOkDialog(Context context, int messageId, DialogInterface.OnClickListener listener) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageId);
        builder.setPositiveButton(R.string.ok, new DialogClickListenerWrapper(listener));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Builds its own title and message views, so their sizes (23sp and 18sp) and black text are
     * fixed here and do not come from the theme. A message of 0 selects the parental-controls
     * locked-access text.
     */
    public static void showPremiumDialog(Activity activity, int message) {
        if (activity == null) {
            return;
        }

        // One 15dp padding value, converted once to pixels, is shared by both views on all four
        // sides.
        int pad = AppUtils.dpToPx(15);

        TextView titleView = new TextView(activity);
        titleView.setText(R.string.not_premium_title);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(23);
        titleView.setTextColor(Color.BLACK);

        TextView msgView = new TextView(activity);
        if (message == 0) {
            msgView.setText(R.string.parentalcontrols_lockedaccess);
        } else {
            msgView.setText(message);
        }
        msgView.setPadding(pad, pad, pad, pad);
        msgView.setGravity(Gravity.CENTER);
        msgView.setTextSize(18);
        msgView.setTextColor(Color.BLACK);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // custom title view
        builder.setCustomTitle(titleView);
        // OK has a null listener and only dismisses. This dialog stays cancelable.
        builder.setView(msgView).setPositiveButton(R.string.ok, null);

        final AlertDialog dialog = builder.create();
        dialog.show();

        applyDialogTheme(dialog);
    }

    /**
     * Chooses between three outcomes. When QR codes are disabled in the config, a plain OK dialog
     * is shown. When the message passes isValidUrl, the QR dialog is used. Otherwise a plain OK
     * dialog is shown too. A null message skips setMessage, and isValidUrl returns false for it.
     */
    public static void showMessageWithQr(Context context, int titleResId, String rawMessage) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        String message = rawMessage;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        Resources resources = context.getResources();
        builder.setTitle(AppUtils.toTitleSpanned(resources.getString(titleResId)));
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setCancelable(false);
        if ((Boolean) ConfigLoader.getAppConfig().f(AppConfig::isQrCodeDisabled).j(false)) {
            builder.setPositiveButton(R.string.ok, MessageWithQrOkClickListener.INSTANCE);
            AppUtils.showDialog(builder);
        } else if (AppUtils.isValidUrl(message)) {
            AppUtils.showQrCodeDialog(context, builder, message);
        } else {
            builder.setPositiveButton(R.string.ok, MessageWithQrOkClickListener.INSTANCE);
            AppUtils.showDialog(builder);
        }
    }

    /**
     * Swaps the builder's title and message for the QR layout, shows qrUrl as text and loads a
     * square image sized at 20% of the screen height. The dialog is shown only when an image URL
     * can be built. With QR codes disabled, an empty URL or no image URL, it is created but never
     * shown.
     */
    public static void showQrCodeDialog(Context context, AlertDialog.Builder builder, String qrUrl) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_qrcode, null);
        builder.setCancelable(false);
        builder.setMessage("");
        builder.setTitle("");
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.ok, QrCodeOkClickListener.INSTANCE);
        AlertDialog dialog = builder.create();

        boolean qrCodeDisabled = (Boolean) ConfigLoader.getAppConfig().f(AppConfig::isQrCodeDisabled).j(false);
        boolean shown = false;
        if (!TextUtils.isEmpty(qrUrl) && !qrCodeDisabled && dialog != null && dialogView != null) {
            ImageView imageView = (ImageView) dialogView.findViewById(R.id.qrcodeImgView);
            TextView messageTextView = (TextView) dialogView.findViewById(R.id.messageTextView);
            messageTextView.setText(qrUrl);

            String requestUrl = "";
            RequestRegistry requestRegistry = ((RequestExecutor) App.instance.components.requestExecutor).endpoints;
            ApiEndpoint configItem = null;
            try {
                // A lookup that throws leaves configItem null, and the code then falls through to
                // the device-type branch.
                configItem = requestRegistry.getRequest("get_qr_code");
            } catch (Exception e5) {
            }

            if (configItem != null) {
                // qr code from the configured endpoint
                RequestBuilder requestBuilder = App.instance.components.requestFactory.create(configItem);

                // The configured endpoint gets qrUrl as its "url" parameter, and the built request
                // URL is the image address.
                requestBuilder.params.put("url", String.valueOf(qrUrl));
                requestUrl = requestBuilder.build().toString();
            } else if (AppConstants.deviceType.intValue() > 1) {
                requestUrl = "https://api.qrserver.com/v1/create-qr-code/?size=150x150&data=" + Uri.encode(qrUrl);
            }
            if (TextUtils.isEmpty(requestUrl)) {
                dialog.hide();
            } else {
                int percentOfHeight = 20;
                int size = AppUtils.percentOfHeight(percentOfHeight);
                App.instance.components.getImageLoader().load(requestUrl, imageView, size, size);
                dialog.show();
                shown = true;
            }
        }
        if (shown) {
            // Button -1 is the positive button. Focusing it lets a D-pad user press OK straight
            // away.
            Button b2 = dialog.getButton(-1);
            if (b2 != null) {
                b2.requestFocus();
            }
        }
    }

    /**
     * Shows items as a single-choice list on the light alert style, with ChoiceAdapter given the
     * contrasting app color (black when the theme has none). Clicks go to
     * SingleChoiceClickListener together with the callback and items. builder.show() skips
     * applyDialogTheme, and the dialog cannot be cancelled.
     */
    public static void showOptionsDialog(Context context, List<OptionItem> items, OptionSelectedListener callback, int titleId) {
        int appColorContrasting = (Integer) ConfigLoader.getTheme().f(AppTheme::getAppColorContrastingValue).j(Color.BLACK);
        ChoiceAdapter adapter = new ChoiceAdapter<>(context, items, appColorContrasting);

        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_Light_Dialog_Alert);
        Resources resources = context.getResources();
        builder.setTitle(toTitleSpanned(resources.getString(titleId)));

        builder.setCancelable(false);

        SingleChoiceClickListener clickListener = new SingleChoiceClickListener(callback, items);

        builder.setAdapter(adapter, clickListener);

        builder.show();
    }

    /**
     * Joins the parts with " / ". Parts that are empty are left out. The rating uses the MPAA
     * value and falls back to the TV rating. For example, a 5400-second video rated PG with
     * captions gives "1:30:00 / PG / (CC)". The return value is the mutable StringBuilder itself.
     */
    public static CharSequence formatVideoDetails(Video video, boolean addLanguage) {
        StringBuilder extraInfo = new StringBuilder();

        if (video.isLive()) {
            extraInfo.append("LIVE");
        } else {
            // The duration is cast to int seconds before it is formatted.
            extraInfo.append(formatDuration((int) video.getDuration()));
        }

        List<CountryItem> originCountry = video.getOriginCountry();
        if (originCountry != null && !originCountry.isEmpty()) {
            extraInfo.append(" / ");
            // At most six country names are joined (via joinNamesDefault), then ellipsized to 30
            // characters.
            extraInfo.append(AppConstants.ellipsize(AppUtils.joinNamesDefault(originCountry), 30));
        }

        if (video.getYear() != null && video.getYear().length() > 0) {
            extraInfo.append(" / ");
            extraInfo.append(AppConstants.ellipsize(video.getYear(), 30));
        }

        if (video.getMpaaRating() != null && video.getMpaaRating().length() > 0) {
            extraInfo.append(" / ");
            extraInfo.append(AppConstants.ellipsize(video.getMpaaRating(), 30));
        } else if (video.getTvRating() != null && video.getTvRating().length() > 0) {
            extraInfo.append(" / ");
            extraInfo.append(AppConstants.ellipsize(video.getTvRating(), 30));
        }
        if (video.getCaptions() != null && video.getCaptions().size() > 0) {
            extraInfo.append(" / (CC)");
        }
        Meta meta = video.getMeta();
        if (addLanguage) {
            if (meta != null && meta.getLanguage() != null && meta.getLanguage().length() > 0) {
                extraInfo.append(" / ").append(meta.getLanguage());
            }
        }
        return extraInfo;
    }

    /**
     * Wraps the title in a font tag colored with the theme text color, or white when the theme has
     * none. If both that color and the alert background are dark, white is used instead so the
     * title stays readable. The title is inserted into the HTML unescaped, so any markup inside it
     * is interpreted.
     */
    public static Spanned toTitleSpanned(String title) {
        String titleTextColor = "#ffffff";
        String titleText = title;
        if (titleText == null) {
            titleText = "";
        }
        Object a_4 = ConfigLoader.getTheme().f(AppTheme::getTextColor).a;
        int textColor;
        String str = (String) (a_4 != null ? a_4 : titleTextColor);
        // A missing alert background counts as white, which is light, so the theme color is then
        // kept.
        textColor = (Integer) ConfigLoader.getTheme().f(AppTheme::getTvAlertBackgroundColorValue).j(Color.WHITE);

        if (AppUtils.isDarkColor(AppUtils.parseColor(str)) && AppUtils.isDarkColor(textColor)) {
            str = titleTextColor;
        }
        return Html.fromHtml("<font color='{COLOR_PLACEHOLDER}'>{TITLE_PLACEHOLDER}</font>".replace("{COLOR_PLACEHOLDER}", str).replace("{TITLE_PLACEHOLDER}", titleText));
    }

    /**
     * Creates the app's fixed-id channel once; later calls find it and do nothing.
     * NotificationChannel needs API 26 or later, and getNotificationManager checks that version
     * before calling here.
     */
    public static void createNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            Timber.e("Error at creating channel. NotificationManager is null");
        } else {
            String channelId = "com.otty.androidtv";
            NotificationChannel notificationChannel = buildNotificationChannel(context, notificationManager, channelId);
            if (notificationChannel != null) {
                notificationManager.createNotificationChannel(notificationChannel);
                Timber.d("created notification channel: %s", channelId);
            }
        }
    }

    /** The app's notification channel, or null when it already exists. */
    public static NotificationChannel buildNotificationChannel(Context context, NotificationManager notificationManager, String channelId) {
        if (notificationManager.getNotificationChannel(channelId) != null) {
            return null;
        }
        // The channel is named after the app_name string and has default importance.
        return new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Detects the property-list format from the first bytes after an optional UTF-8 byte order
     * mark and any leading whitespace. It then dispatches to the XML, binary or ASCII parser.
     * Blank or unrecognised data throws PropertyListFormatException. Each parser is handed the
     * whole array, not the array from offset onward.
     */
    public static com.dd.plist.NSObject parsePropertyList(byte[] bytes) throws PropertyListFormatException, IOException, ParseException, ParserConfigurationException, SAXException {
        int offset = 0;

        //Skip Byte order mark (BOM)
        if (bytes.length >= 3 && (bytes[0] & 0xff) == 0xef && (bytes[1] & 0xff) == 0xbb && (bytes[2] & 0xff) == 0xbf) {
            offset = 3;
        }

        //Skip ignorable whitespace characters
        while (offset < bytes.length) {
            if ((bytes[offset] != ' ') && (bytes[offset] != '\t') && (bytes[offset] != '\r')) {
                if ((bytes[offset] != '\n') && (bytes[offset] != 0xc)) {
                    break;
                } else {
                    offset++;
                }
            } else {
                offset++;
            }
        }

        // The format codes are local to this method: 0 XML, 1 binary, 2 ASCII, 10 blank, 11
        // unknown. Both 10 and 11 reach the default branch and throw.
        int format = 11;//unknown format
        // At most eight bytes are decoded and trimmed, which is enough for the "bplist" prefix.
        // For example, "bplist00" selects the binary parser and "<?xml" selects XML.
        String dataStart = new String(bytes, offset, Math.min(8, bytes.length - offset)).trim();
        if (dataStart.length() == 0) {
            format = 10;//blank data
        } else if (dataStart.startsWith("bplist")) {
            format = 1;//Binary format
        } else if (dataStart.startsWith("(") || dataStart.startsWith("{") || dataStart.startsWith("/")) {
            format = 2;//ASCII format
        } else if (dataStart.startsWith("<")) {
            format = 0;//XML format
        }

        switch (format) {
            case 0:
                //XML Format
                ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                DocumentBuilder documentBuilder;
                // The library's shared factory gives the builder, with the plist DTD resolver set.
                // It stays inside the lock because DocumentBuilderFactory is not guaranteed to
                // be thread-safe.
                synchronized (XMLPropertyListParser.class) {
                    documentBuilder = XMLPropertyListParser.getDocBuilder();
                }
                // The document is parsed from the full array, including any byte order mark and
                // leading whitespace that the detection step skipped.
                Document document = documentBuilder.parse(bis);
                DocumentType doctype = document.getDoctype();
                // With no DOCTYPE, the root element must be named plist. With one, only the
                // DOCTYPE name is checked.
                if (doctype == null) {
                    if (!document.getDocumentElement().getNodeName().equals("plist")) {
                        throw new UnsupportedOperationException("The given XML document is not a property list.");
                    }
                } else if (!doctype.getName().equals("plist")) {
                    throw new UnsupportedOperationException("The given XML document is not a property list.");
                }
                // Under a plist root the library takes its single element (zero or several throw).
                // Any other root, possible with a plist doctype, is used directly.
                return XMLPropertyListParser.parse(document);
            case 1:
                //Binary Format: the library checks the "bplist" magic and rejects version 1.0 and later.
                return com.dd.plist.BinaryPropertyListParser.parse(bytes);
            case 2:
                //ASCII Format: the library skips a byte order mark; running past the end of the
                // input is a ParseException.
                return com.dd.plist.ASCIIPropertyListParser.parse(bytes);
            default:
                throw new PropertyListFormatException("The given data is not a property list of a supported format.");
        }
    }

    /**
     * Returns the packet's duration in microseconds from its first (TOC) byte and, for code-3
     * packets, its second byte. The two low bits give the frame count: 0 means 1 frame, 1 or 2
     * mean 2 frames, and 3 means the count is in the second byte's low six bits. The top five bits
     * (config) give the frame length. For example, TOC 0x4B with second byte 0x03 gives 3 frames;
     * config 9 gives 20000 µs per frame, so 60000 in total.
     */
    public static long getOpusPacketDuration(byte firstByte, byte secondByte) {
        int toc = firstByte & 0xFF;
        int frames;
        switch (toc & 0x3) {
            case 0:
                frames = 1;
                break;
            case 1:
            case 2:
                frames = 2;
                break;
            default:
                frames = secondByte & 0x3F;
                break;
        }
        // config is the top five bits, and length is its two low bits. For TOC 0xFC, config is 31
        // and length is 3, so 2500 << 3 = 20000 µs.
        int config = toc >> 3;
        int length = config & 0x3;
        int perFrameDurationUs;
        if (config >= 16) {
            perFrameDurationUs = 2500 << length;
        } else if (config >= 12) {
            // For configs 12 to 15 only the lowest bit of length counts, so the frame is either
            // 10000 or 20000 µs.
            perFrameDurationUs = 10000 << (length & 0x1);
        } else if (length == 3) {
            // For configs below 12, a length of 3 is 60000 µs rather than 10000 << 3 = 80000, so
            // it needs its own case.
            perFrameDurationUs = 60000;
        } else {
            perFrameDurationUs = 10000 << length;
        }
        return (long) frames * perFrameDurationUs;
    }

    /**
     * The cache key comes from representation.getCacheKey() when set. Otherwise it is built from the first
     * entry of representation.baseUrls resolved against the segment path, so it does not vary with the
     * baseUrl chosen for the request.
     */
    public static DataSpec buildDataSpec(Representation representation, String baseUrl, RangedUri segment, int flags, Map<String, String> responseHeaders) {
        // The segment resolves against the chosen baseUrl for the request URI. Position and length
        // come straight from the segment's byte range, and the header map becomes the request's
        // HTTP headers.
        Uri uri = segment.resolveUri(baseUrl);
        long position = segment.start;
        long length = segment.length;
        String cacheKey = representation.getCacheKey();

        if (cacheKey == null) {
            // When the representation has no cache key, its baseUrls must hold at least one entry;
            // an empty list makes get(0) throw before the URI check below.
            cacheKey = segment.resolveUri(representation.baseUrls.get(0).url).toString();
        }
        if (uri == null) {
            throw new IllegalStateException("The uri must be set.");
        }
        return new DataSpec.Builder().setUri(uri).setHttpRequestHeaders(responseHeaders).setPosition(position).setLength(length).setKey(cacheKey).setFlags(flags).build();
    }

    /**
     * Reads the caption header byte. If its 0x40 bit is clear, nothing is written. Otherwise the
     * low five bits count 3-byte caption triplets: header 0x42 gives 2 triplets, 6 bytes. Each
     * output gets the same bytes, and a sample at the given time only when the time is not the
     * unset value (Long.MIN_VALUE + 1).
     */
    public static void readCeaCaptions(long presentationTimeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        int header = seiBuffer.readUnsignedByte();
        boolean hasCaptions = (header & 64) != 0;
        if (!hasCaptions) {
            return;
        }
        // One byte between the header and the caption triplets is skipped.
        seiBuffer.skipBytes(1);
        int captionBytes = 3 * (header & 31);
        int originalPosition = seiBuffer.getPosition();
        for (TrackOutput output : outputs) {
            // The position is reset before each output because sampleData moves it forward;
            // without the reset, the second output would read past the captions. After the loop
            // the position sits at the end of the last read.
            seiBuffer.setPosition(originalPosition);
            output.sampleData(seiBuffer, captionBytes);
            if (presentationTimeUs != -9223372036854775807L) {
                // Each caption sample is written with flag 1, a size of captionBytes and offset 0.
                output.sampleMetadata(presentationTimeUs, 1, captionBytes, 0, null);
            }
        }
    }

    /**
     * Walks the SEI payloads in the buffer while more than one byte remains, handing the supported
     * caption payloads to readCeaCaptions. Every payload ends with a jump to its computed end, so
     * bytes a handler did not read, or over-read, never misalign the next payload.
     */
    public static void consumeCeaSei(long presentationTimeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readNon255TerminatedValue(seiBuffer);
            int payloadSize = readNon255TerminatedValue(seiBuffer);
            // The end position is computed before anything in the payload is read, so the jump
            // below works whatever the handler consumed.
            int nextPayloadPosition = seiBuffer.getPosition() + payloadSize;
            // A size of -1 (input ended inside the size) or one larger than what remains marks the
            // unit as malformed, and the rest of it is skipped by moving to seiBuffer.limit().
            if (payloadSize != -1 && payloadSize <= seiBuffer.bytesLeft()) {
                // Only payload type 4 with at least 8 bytes is examined; every other type is
                // skipped as a whole.
                if (payloadType == 4 && payloadSize >= 8) {
                    int countryCode = seiBuffer.readUnsignedByte();
                    int providerCode = seiBuffer.readUnsignedShort();
                    // The extra 4-byte identifier is present only for provider 49; other providers
                    // leave it 0, and it is then not checked.
                    int userIdentifier = providerCode == 49 ? seiBuffer.readInt() : 0;
                    int userDataTypeCode = seiBuffer.readUnsignedByte();
                    // Provider 47 has one more byte before the caption header, which is skipped so
                    // readCeaCaptions starts at that header.
                    if (providerCode == 47) {
                        seiBuffer.skipBytes(1);
                    }
                    // A message qualifies only when the country, provider and user-data-type codes
                    // all match. For provider 49 the identifier read above must match as well.
                    boolean messageIsSupported = countryCode == 181 && (providerCode == 49 || providerCode == 47)
                            && userDataTypeCode == 3;
                    if (providerCode == 49) {
                        messageIsSupported &= userIdentifier == 1195456820;
                    }
                    if (messageIsSupported) {
                        readCeaCaptions(presentationTimeUs, seiBuffer, outputs);
                    }
                }
            } else {
                com.google.android.exoplayer2.util.Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit();
            }
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    /**
     * Sums bytes while they equal 255; the first byte below 255 ends the value and is included.
     * Example: 255, 255, 10 gives 520. Returns -1 when buffer.bytesLeft() reaches 0 before that byte,
     * which consumeCeaSei treats as malformed.
     */
    public static int readNon255TerminatedValue(ParsableByteArray buffer) {
        int value = 0;
        int currentByte;
        do {
            if (buffer.bytesLeft() == 0) {
                return -1;
            }
            currentByte = buffer.readUnsignedByte();
            value += currentByte;
        } while (currentByte == 255);
        return value;
    }

    /**
     * Opens a bottom sheet with delete and report rows for a comment. Delete is visible only with
     * permission "SPD" and a logged-in user; report is visible only with "SPX". A null item or an
     * empty permission set opens nothing. getPermissions must not return null, because isEmpty is
     * called on it.
     */
    public static void showCommentMenu(Context context, Comment item, l.a.t_2<CommentActionCallback> optionalCallback) {
        if (item == null) {
            Timber.w("Post is empty");
            return;
        }

        Set<String> permissionSet = item.getPermissions();
        if (permissionSet.isEmpty()) {
            Timber.w("Not allowed sharing, because empty list of permissions");
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.layout_more_dialog, null);

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);

        View deleteView = view.findViewById(R.id.deleteView);
        if (permissionSet.contains("SPD") && DeviceUtils.isLoggedIn()) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        View reportView = view.findViewById(R.id.reportView);
        if (permissionSet.contains("SPX")) {
            reportView.setVisibility(View.VISIBLE);
        } else {
            reportView.setVisibility(View.GONE);
        }

        // Both click listeners are attached even to hidden rows. Each receives optionalCallback,
        // the comment and the dialog so it can close the sheet after acting.
        reportView.setOnClickListener(new ReportCommentClickListener(optionalCallback, item, dialog));
        deleteView.setOnClickListener(new DeleteCommentClickListener(optionalCallback, item, dialog));
        dialog.show();
    }

    /**
     * Scales the view from its current scale to 1.1 on both axes, then back, since REVERSE with
     * one repeat plays the animation forward and then backward. Including the 200 ms start delay,
     * one pulse takes 600 ms. It assumes the view starts at scale 1.
     */
    public static void pulseView(View view) {
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", 1.1f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", 1.1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holderX, holderY);
        animator.setDuration(200);
        animator.setStartDelay(200);
        animator.setInterpolator(new androidx.interpolator.view.animation.FastOutLinearInInterpolator());
        animator.setRepeatCount(1);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    /**
     * Parses a complete pssh box, laid out as size, type, version/flags, a 16-byte system id, an
     * optional key-id list (version 1 only), a data size and the data. It returns null on any
     * size, type, version or length mismatch. The 32-byte minimum is 4+4+4+16+4 bytes with empty
     * data.
     */
    public static i.l.a.c.b4.m0.j_2 parsePsshAtom(byte[] psshAtom) {
        ParsableByteArray psshBuffer = new ParsableByteArray(psshAtom);
        if (psshBuffer.limit() < 32) {
            // Too short to hold a pssh box.
            return null;
        }
        psshBuffer.setPosition(0);
        // The size field must equal the whole array length: after the 4-byte size is read,
        // bytesLeft plus 4 is the total, so a 40-byte array must declare 40. The type field must
        // equal the expected box-type constant.
        if (psshBuffer.readInt() != psshBuffer.bytesLeft() + 4 || psshBuffer.readInt() != 0x70737368) {
            // Box size or type fields are incorrect.
            return null;
        }

        // The version is the top byte of the full-box word, and the flags in the lower three bytes
        // are ignored.
        int atomVersion = psshBuffer.readInt() >> 24 & 255;
        if (atomVersion > 1) {
            com.google.android.exoplayer2.util.Log.w("PsshAtomUtil", "Unsupported pssh version: " + atomVersion);
            return null;
        }

        // UUID has 16 bytes.
        UUID uuid = new UUID(psshBuffer.readLong(), psshBuffer.readLong());

        if (atomVersion == 1) {
            // skip the key ids, 16 bytes each
            int kidCount = psshBuffer.readUnsignedIntToInt() * 16;
            psshBuffer.skipBytes(kidCount);
        }

        int dataSize = psshBuffer.readUnsignedIntToInt();
        // The data must run exactly to the end of the array. Trailing bytes, or too few of them,
        // make the box invalid.
        if (dataSize != psshBuffer.bytesLeft()) {
            // The remaining data size is not the same as the DataSize.
            return null;
        }

        byte[] data = new byte[dataSize];
        System.arraycopy(psshBuffer.getData(), psshBuffer.getPosition(), data, 0, dataSize);
        psshBuffer.skipBytes(dataSize);
        // The result is built from the system id, the version and a copy of the data.
        return new i.l.a.c.b4.m0.j_2(uuid, atomVersion, data);
    }

    /**
     * Returns the data only when the box parses and its system id equals uuid (compared with the
     * parsed atom's field a). A mismatch is logged and gives null.
     */
    public static byte[] parseSchemeSpecificData(byte[] atom, UUID uuid) {
        i.l.a.c.b4.m0.j_2 parsedAtom = parsePsshAtom(atom);
        if (parsedAtom == null) {
            return null;
        }
        if (!uuid.equals(parsedAtom.a)) {
            com.google.android.exoplayer2.util.Log.w("PsshAtomUtil", "UUID mismatch. Expected: " + uuid + ", got: " + parsedAtom.a + ".");
            return null;
        }
        return parsedAtom.c;
    }

    public static byte[] buildPsshAtom(UUID systemId, byte[] data) {
        // Without key ids, the box is written as version 0.
        return buildPsshAtom(systemId, null, data);
    }

    /**
     * Builds a box that parsePsshAtom accepts. The length is the data length plus 32, plus 4 + 16
     * per key id when key ids are given; 10 data bytes with 2 key ids give 42 + 36 = 78. With null
     * or empty data, no data-size word is written, but the zero-filled buffer's last four bytes
     * read back as a data size of 0.
     */
    public static byte[] buildPsshAtom(UUID systemId, UUID[] keyIds, byte[] data) {
        int dataLength = data != null ? data.length : 0;
        int psshBoxLength = dataLength + 32;
        if (keyIds != null) {
            psshBoxLength += keyIds.length * 16 + 4;
        }
        ByteBuffer psshBox = ByteBuffer.allocate(psshBoxLength);
        psshBox.putInt(psshBoxLength);
        psshBox.putInt(0x70737368);
        // version 1 when key ids are present
        psshBox.putInt(keyIds != null ? 0x01000000 : 0);
        psshBox.putLong(systemId.getMostSignificantBits());
        psshBox.putLong(systemId.getLeastSignificantBits());
        if (keyIds != null) {
            psshBox.putInt(keyIds.length);
            for (UUID keyId : keyIds) {
                psshBox.putLong(keyId.getMostSignificantBits());
                psshBox.putLong(keyId.getLeastSignificantBits());
            }
        }
        if (data != null && data.length != 0) {
            psshBox.putInt(data.length);
            psshBox.put(data);
        }
        return psshBox.array();
    }

    public static long currentUnixSeconds() {
        // The current time in whole seconds, truncated from milliseconds.
        return TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Decimal string of the current Unix seconds, used as the "timestamp" query value when media
     * URLs are signed.
     */
    public static String getTimestampString() {
        long unixSeconds = AppUtils.currentUnixSeconds();
        return String.valueOf(unixSeconds);
    }

    /** The device time zone's offset from UTC, as in "+0100". */
    public static String getTimezoneOffset() {
        return new SimpleDateFormat("Z", Locale.US).format(new Date());
    }

    /** The name of a language code ("fr" gives "French") in the default locale; the code itself when unknown. */
    public static String getLanguageName(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String name = new Locale(code).getDisplayLanguage();
        return TextUtils.isEmpty(name) ? code : name;
    }

    public static Locale getSystemLocale() {
        // The first entry of the system locale list from API 24 on; the single deprecated locale
        // field before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            return Resources.getSystem().getConfiguration().locale;
        }
    }

    /**
     * The saved language code takes precedence. An empty code falls back to the system locale. The
     * preference must not be null, since isEmpty is called on it.
     */
    public static Locale getAppLocale() {
        return Preferences.getLanguageCode().isEmpty() ? getSystemLocale() : new Locale(Preferences.getLanguageCode());
    }

    /**
     * Changes the JVM default locale as well as the context's resources. Every Locale.getDefault()
     * formatter in this class (durations, dates, relative times) follows the new language
     * afterwards. Layout direction is updated so right-to-left languages mirror. The same context
     * is returned, not a new one.
     */
    public static Context setAppLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * The chain takes values, the limit max, BaseNameItem::getName, String::trim and a ", "
     * joiner, and its result is returned as a String. joinNamesDefault passes 6 as the limit.
     */
    public static String joinNames(List<? extends BaseNameItem> values, int max) {
        p2 limited = ((d2) k.c.y.a.w1(values)).e(max);
        l.a.j0.g_2 getName = (l.a.j0.g_2<BaseNameItem, String>) BaseNameItem::getName;
        p2 names = ((d2) limited).d(getName);
        l.a.j0.g_2 trim = (l.a.j0.g_2<String, String>) String::trim;
        p2 trimmed = ((d2) names).d(trim);
        l.a.k0.i_2 joining = l.a.k0.d0.b(", ");
        return (String) ((d2) trimmed).g(joining);
    }

    public static String joinNamesDefault(List<? extends BaseNameItem> values) {
        return AppUtils.joinNames(values, 6);
    }

    /**
     * Appends "label: names" and a newline, with the names ellipsized to maxLength. Nothing is
     * appended for a null or empty list. For example, label "Starring" with two actors gives
     * "Starring: A, B\n".
     */
    public static void appendMetaLine(List<MetaItem> items, StringBuilder builder, String label, int maxLength) {
        if (items != null && !items.isEmpty()) {
            builder.append(label);
            builder.append(": ");
            builder.append(AppConstants.ellipsize(joinNamesDefault(items), maxLength));
            builder.append("\n");
        }
    }

    /**
     * Builds up to three lines: directors with a label pluralised by count, actors under
     * "starring", and genres pluralised by count, each capped at 50 characters. Missing lists
     * leave their line out. The last line keeps its trailing newline. A null context or meta gives
     * "".
     */
    public static String formatShowMeta(Context context, Meta meta) {
        if (context != null && meta != null) {
            StringBuilder builder = new StringBuilder();
            List<MetaItem> directors = meta.getDirectors();
            if (directors != null && !directors.isEmpty()) {
                appendMetaLine(directors, builder,
                        context.getResources().getQuantityString(R.plurals.plural_directors, directors.size()), 50);
            }
            appendMetaLine(meta.getActors(), builder, context.getString(R.string.starring), 50);
            List<MetaItem> categories = meta.getCategories();
            if (categories != null && !categories.isEmpty()) {
                appendMetaLine(meta.getCategories(), builder,
                        context.getResources().getQuantityString(R.plurals.plural_genres, categories.size()), 50);
            }
            return builder.toString();
        }
        return "";
    }

    public static int percentOfHeight(float percent) {
        // The percentage of App.instance's screen height, truncated: 20 on a 1080-pixel-tall
        // screen gives 216.
        return (int) (percent / 100.0 * App.instance.screenSize.y);
    }

    public static int percentOfWidth(float percent) {
        // The percentage of screen width, truncated: 12.5 on a 1920-pixel-wide screen gives 240.
        return (int) (percent / 100.0 * App.instance.screenSize.x);
    }

    /** A size given in percent of the screen width, in pixels (as the gridded EPG's header measures its hours). */
    public static int scaleSize(float percent) {
        return percentOfWidth(percent);
    }

    /**
     * Appends styled text starting at spanSize and returns the new end, for the next call to use.
     * spanSize must equal the builder's current length for the ranges to line up. Text after the
     * first gets a "\n\n" separator, which falls inside its span. For example, "Title" from 0
     * returns 5, then "Body" appends "\n\nBody" over 5..11 and returns 11. Empty text returns
     * spanSize unchanged.
     */
    public static int appendStyledText(Typeface font, int textSize, int textColor, CharSequence text, SpannableStringBuilder spannable, int spanSize) {
        if (!TextUtils.isEmpty(text)) {
            if (spanSize > 0) {
                spannable.append("\n\n");
            }
            spannable.append(text);
            spannable.setSpan(new CustomTypefaceSpan(font), spanSize, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(textColor), spanSize, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(textSize), spanSize, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanSize = spannable.length();
        }
        return spanSize;
    }

    /** Runs the task at once on the main thread, or posts it there from any other thread. */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** Posts the task to the main thread, also when called there: it never runs inline. */
    public static void runOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view is focused first, because the input method shows the keyboard only for the
        // focused view.
        view.requestFocus();
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The view's window token is used, so a view that is not attached has no window to hide the
     * keyboard from.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A long toast centred on screen. A null context shows nothing.
     */
    public static void showToastLong(Context context, int messageId) {
        if (context != null) {
            Toast toast = Toast.makeText(context, messageId, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Uses the application context, so the toast does not keep an activity alive while it is
     * displayed.
     */
    public static void showToast(Context context, String message, int length) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                Toast toast = Toast.makeText(applicationContext, message, length);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Resolves the string with the given context, then shows it through the application-context
     * toast for the short duration.
     */
    public static void showToast(Context context, int messageId) {
        if (context != null) {
            showToast(context, context.getString(messageId), Toast.LENGTH_SHORT);
        }
    }

    /** A short message to the viewer, shown as a toast. */
    public static void showMessage(Context context, int messageId) {
        showToast(context, messageId);
    }

    /**
     * Like showToastLong, but for the short duration.
     */
    public static void showToastShort(Context context, int messageId) {
        if (context != null) {
            Toast toast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * The pattern is anchored at both ends, so find() must match the whole input. The scheme is
     * optional. The host must be dot-separated labels ending in two or more letters, or four
     * dotted groups of 1 to 3 digits whose values are not range-checked, so 999 passes. Lower-case
     * letters only: with no case-insensitive flag, an upper-case host or path fails. A single
     * label without a dot, such as "localhost", also fails.
     */
    public static boolean isValidUrl(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        String urlRegEx = "^(https?://)?((([a-z\\d]([a-z\\d-]*[a-z\\d])*)\\.)+[a-z]{2,}|((\\d{1,3}\\.){3}\\d{1,3}))(:\\d+)?(/[-a-z\\d%_.~+]*)*(\\?[;&a-z\\d%_.~+=-]*)?(#[-a-z\\d_]*)?$";
        try {
            Pattern p = Pattern.compile(urlRegEx);
            Matcher m = p.matcher(input);
            return m.find();
        } catch (Exception e) {
            return false;
        }
    }

    /** The URI's query parameters by name (the first value of each), in a map that may be changed. */
    public static Map<String, String> getQueryParams(Uri uri) {
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * Encodes each entry with QueryEntryEncoder. With includeSpaces set, the results are joined
     * with "&". Otherwise the false branch builds from StringBuilder::new, append and toString
     * with no separator string.
     */
    public static String buildQueryString(p2<Map.Entry<String, String>> entries, boolean includeSpaces) {
        l.a.k0.i_2 collector = includeSpaces ? l.a.k0.d0.b("&")
                : new l.a.k0.d0.a<>(StringBuilder::new, StringBuilder::append, l.a.k0.m_2.a, StringBuilder::toString,
                l.a.k0.d0.c);
        QueryEntryEncoder encoder = new QueryEntryEncoder(includeSpaces);
        return (String) ((d2) ((d2) entries).d(encoder)).g(collector);
    }

    /**
     * The format string runs only when the tag is loggable at INFO, so a disabled level costs no
     * formatting.
     */
    public static void logInfo(String className, String logText, Object param) {
        String tag = AppUtils.logTag(className);
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(logText, param));
        }
    }

    public static void logDebug(String className, String logText, Object param) {
        String tag = AppUtils.logTag(className);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(logText, param));
        }
    }

    /**
     * Same gate at DEBUG level, with any number of format arguments.
     */
    public static void logDebugArgs(String className, String logText, Object... params) {
        String tag = AppUtils.logTag(className);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(logText, params));
        }
    }

    /**
     * The throwable's stack trace is logged with the text, only when ERROR is enabled for the tag.
     */
    public static void logError(String className, String logText, Throwable throwable) {
        String tag = AppUtils.logTag(className);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, logText, throwable);
        }
    }

    /**
     * The tag is "TRuntime." plus the class name. From API 26 on it has any length. Before that it
     * is cut to 23 characters, leaving 14 for the class name: "ExoPlayerImplInternal" becomes
     * "TRuntime.ExoPlayerImplI".
     */
    public static String logTag(String className) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return "TRuntime." + className;
        } else {
            // tags are limited to 23 characters before API 26
            String tag = "TRuntime." + className;
            if (tag.length() > 23) {
                tag = tag.substring(0, 23);
            }
            return tag;
        }
    }

    /**
     * Builds a progress-bar drawable. Layer 0 is a solid background, and layer 1 is a solid shape
     * wrapped in a ClipDrawable that shows a share of its width from the start edge, based on its
     * level. ProgressBar finds the layers by the android background and progress ids, and sets the
     * progress layer's level.
     */
    public static Drawable createProgressDrawable(final int progressColor, final int backgroundColor) {
        ShapeDrawable background = new ShapeDrawable();
        background.getPaint().setColor(backgroundColor);

        ShapeDrawable shader = new ShapeDrawable();
        shader.getPaint().setColor(progressColor);

        ClipDrawable progressDrawable = new ClipDrawable(shader, Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable layerProgressDrawable = new LayerDrawable(new Drawable[]{
                background,
                progressDrawable,
        });
        layerProgressDrawable.setId(0, android.R.id.background);
        layerProgressDrawable.setId(1, android.R.id.progress);

        return layerProgressDrawable;
    }

    /**
     * Checks that the first chunk header read through d.a has one of two accepted ids. It then
     * peeks the next four bytes, which must equal one more constant. The peek does not move the
     * read position.
     */
    public static boolean isWavHeader(ExtractorInput input) throws IOException {
        ParsableByteArray chunkHeader = new ParsableByteArray(8);
        int formatOrId = i.l.a.c.b4.p0.d.a(input, chunkHeader).a;
        if (formatOrId != 1380533830 && formatOrId != 1380333108) {
            return false;
        }
        input.peekFully(chunkHeader.getData(), 0, 4);
        chunkHeader.setPosition(0);
        int format = chunkHeader.readInt();
        if (format != 1463899717) {
            com.google.android.exoplayer2.util.Log.e("WavHeaderReader", "Unsupported form type: " + format);
            return false;
        }
        return true;
    }

    /**
     * Reads chunk headers until one has id chunkId, skipping the body of every other chunk; the
     * skip is the header's field b plus 8 bytes, so a b of 100 skips 108. A skip above
     * Integer.MAX_VALUE throws ParserException, because skipFully takes an int. It keeps reading
     * until a match is found or reading fails.
     */
    public static i.l.a.c.b4.p0.d skipToChunk(int chunkId, ExtractorInput input, ParsableByteArray scratch) throws IOException {
        i.l.a.c.b4.p0.d chunkHeader = i.l.a.c.b4.p0.d.a(input, scratch);
        while (chunkHeader.a != chunkId) {
            com.google.android.exoplayer2.util.Log.w("WavHeaderReader", "Ignoring unknown WAV chunk: " + chunkHeader.a);
            long bytesToSkip = chunkHeader.b + 8L;
            if (bytesToSkip > Integer.MAX_VALUE) {
                throw ParserException.createForUnsupportedContainerFeature("Chunk is too large (~2GB+) to skip; id: " + chunkHeader.a);
            }
            input.skipFully((int) bytesToSkip);
            chunkHeader = i.l.a.c.b4.p0.d.a(input, scratch);
        }
        return chunkHeader;
    }

    @SuppressWarnings("unchecked")
    public static FlacStreamMetadata.SeekTable parseSeekTable(ParsableByteArray tableBuffer) {
        tableBuffer.skipBytes(1);
        int length = tableBuffer.readUnsignedInt24();
        long limit = (long) tableBuffer.getPosition() + length;
        // Each entry is 18 bytes: first_sample_number(8 bytes), offset(8 bytes),
        // samples_in_target_frame(2 bytes).
        int entryCount = length / 18;
        long[] sampleNumbers = new long[entryCount];
        long[] offsets = new long[entryCount];

        for (int i = 0; i < entryCount; i++) {
            long pointSampleNumber = tableBuffer.readLong();
            if (pointSampleNumber == -1) {
                // Placeholder point: keep only the entries read so far.
                sampleNumbers = Arrays.copyOf(sampleNumbers, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }
            sampleNumbers[i] = pointSampleNumber;
            // Only the sample number and offset are kept; each point's final 2 bytes are skipped.
            offsets[i] = tableBuffer.readLong();
            tableBuffer.skipBytes(2);
        }

        tableBuffer.skipBytes((int) (limit - tableBuffer.getPosition()));
        return new FlacStreamMetadata.SeekTable(sampleNumbers, offsets);
    }

    /**
     * Formats as H:MM:SS when there is at least an hour and as M:SS otherwise: 3725 gives
     * "1:02:05" and 125 gives "2:05". Hours have no upper bound. Digits follow the default locale.
     */
    public static String formatDuration(int seconds) {
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        int secs = seconds % 60;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        stringBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, secs).toString();
        }
        return mFormatter.format("%d:%02d", minutes, secs).toString();
    }

    /**
     * Two signing paths. With a URL and a config API key, only getmedia URLs are rewritten:
     * receipt and permissions are added, core parameters, timestamp and timezone are merged in,
     * the query is sorted by key, and it is re-signed through QuerySignatureMapper. Otherwise, for
     * a "jwplayer" adapter with a key, the URL is replaced by the base URL, a media resource path
     * and an HS256 token. In every other case the URL comes back unchanged.
     */
    public static String buildMediaUrl(String url, String permissions, String receipt, ConfigItem config, Video video) {
        String newUrl = url;
        if (!TextUtils.isEmpty(newUrl) && config != null && !TextUtils.isEmpty(config.getApiKey())) {
            Uri uri = Uri.parse(newUrl);
            l.a.t_2 firstSegment = ((d2) k.c.y.a.w1(uri.getPathSegments())).c();
            // only getmedia urls get the signed query
            boolean isGetMedia = (Boolean) firstSegment.f("getmedia"::equals).j(Boolean.FALSE);
            if (isGetMedia) {
                // Permissions are added only when present. The receipt is added only together with
                // permissions and only when it is non-empty itself.
                if (!TextUtils.isEmpty(permissions)) {
                    Uri.Builder uriBuilder = uri.buildUpon();
                    if (!TextUtils.isEmpty(receipt)) {
                        uriBuilder.appendQueryParameter("receipt", receipt);
                    }
                    uriBuilder.appendQueryParameter("permissions", permissions);
                    uri = uriBuilder.build();
                }
                // getQueryParams keeps the first value of each name. putAll then lets the core
                // parameters override same-named values from the URL, and timestamp and timezone
                // always override.
                Map<String, String> queryMap = AppUtils.getQueryParams(uri);
                // add core parameters
                queryMap.putAll(RequestBuilder.getCoreParameters(config));
                queryMap.put("timestamp", AppUtils.getTimestampString());
                queryMap.put("timezone", AppUtils.getTimezoneOffset());

                d2 entries = (d2) k.c.y.a.w1(queryMap.entrySet());
                // The filtered entries are collected into a TreeMap, so parameters come out sorted
                // by key. SortedQueryMergeFunction settles duplicate keys.
                Map treeMap = (Map) new i2<>(entries, QueryEntryFilter.INSTANCE)
                        .g(l.a.k0.d0.e((l.a.j0.g_2<Map.Entry<String, String>, String>) Map.Entry::getKey, Map.Entry::getValue, SortedQueryMergeFunction.INSTANCE, TreeMap::new));
                // The original query is cleared, and the sorted entries are appended back one by
                // one through QueryParameterAppender.
                Uri.Builder builder = uri.buildUpon().clearQuery();
                p2 tempParameters = treeMap != null ? k.c.y.a.w1(treeMap.entrySet()) : k.c.y.a.S();
                ((d2.f) tempParameters).F(new QueryParameterAppender(builder));
                // The sorted entries are rendered with buildQueryString(false), mapped through
                // QuerySignatureMapper(config) and applied to the builder by EncodedQueryApplier.
                // The chain falls back to the builder when no value comes out.
                return ((Uri.Builder) l.a.t_2.h(AppUtils.buildQueryString(treeMap != null ? k.c.y.a.w1(treeMap.entrySet()) : k.c.y.a.S(), false))
                        .f(new QuerySignatureMapper(config))
                        .f(new EncodedQueryApplier(builder))
                        .j(builder)).build().toString();
            }
        }
        else if (ConfigLoader.getAdapterKey() != null && ConfigLoader.getAdapter() != null && ConfigLoader.getAdapter().getType().equalsIgnoreCase("jwplayer")) {
            AtomicReference<String> signedUrl = new AtomicReference<>(newUrl);
            AtomicReference<String> drmPath = new AtomicReference<>("");
            AppConfig playerConfig = ConfigLoader.getPlayerConfig().j(null);
            if (playerConfig != null) {
                // A non-empty drm_policy_id in the player params appends "/drm/<policy>" to the
                // signed resource path.
                if (playerConfig.getParams().get("drm_policy_id") != null && ((String) playerConfig.getParams().get("drm_policy_id")).length() > 0) {
                    drmPath.set("/drm/" + playerConfig.getParams().get("drm_policy_id"));
                }
                // With no player config or no primary id, signedUrl keeps the original URL.
                if (video.getPrimaryId() != null) {
                    String resource = "/v2/media/" + video.getPrimaryId() + drmPath.get();
                    int expiry = (int) (Math.ceil(System.currentTimeMillis() / 1000L + 12L) * 300.0);
                    // The payload holds "exp", derived from the current time in seconds, and the
                    // resource path being signed.
                    HashMap<String, Object> payload = new HashMap<>();
                    payload.put("exp", expiry);
                    payload.put("resource", resource);
                    String token;
                    if (ConfigLoader.getAdapterKey() != null) {
                        HashMap<String, Object> header = new HashMap<>();
                        header.put("alg", "HS256");
                        header.put("typ", "JWT");
                        try {
                            // The unsigned token is the base64url of the header JSON and of the
                            // payload JSON, joined by a dot.
                            String unsignedToken = base64UrlEncode(new com.google.gson.Gson().toJson(header), true) + "." + base64UrlEncode(new com.google.gson.Gson().toJson(payload), true);
                            // The HMAC signature arrives as standard Base64, and base64UrlEncode
                            // with encode false converts it to the URL alphabet without padding,
                            // giving the third token part.
                            token = unsignedToken + "." + base64UrlEncode(signHmacSha256(unsignedToken, ConfigLoader.getAdapterKey()).replace("%2B", "+"), false);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                            token = null;
                        } catch (InvalidKeyException e) {
                            e.printStackTrace();
                            token = null;
                        }
                    } else {
                        token = null;
                    }
                    // The final URL is the request factory's base URL, the resource path and the
                    // token as the "token" query value.
                    signedUrl.set(String.format("%s%s?token=%s", App.instance.components.requestFactory.baseUrl.toString(), resource, token));
                }
            }
            newUrl = signedUrl.get();
        }
        return newUrl;
    }

    /**
     * Base64url without padding: of the text's UTF-8 bytes when encode is set, else of text that
     * already is standard Base64 (its alphabet is translated).
     */
    public static String base64UrlEncode(String text, boolean encode) {
        if (encode) {
            return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        return text.replace('+', '-').replace('/', '_').replace("=", "");
    }

    /** HMAC-SHA256 of the text keyed by key (both UTF-8), standard Base64. */
    public static String signHmacSha256(String text, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Splits the input on "::" and copies each token, except tokens containing "timestamp_". Those
     * are split on "_" into seconds (parts[1]) and a SimpleDateFormat pattern (parts[2]) and
     * replaced by the formatted time. For example, "Starts ::timestamp_<seconds>_h:mm a::" gives
     * "Starts 9:30 PM". The "::" delimiters do not appear in the output. Blank input gives "".
     */
    public static String formatTimestampTokens(String input) {
        if (isBlank(input)) {
            return "";
        }

        StringBuilder output = new StringBuilder();
        Scanner scanner = new Scanner(input).useDelimiter("::");

        while (scanner.hasNext()) {
            String token = scanner.next();
            if (token.contains("timestamp_")) {
                String[] parts = token.split("_");
                // A timestamp token with fewer than three parts produces no output at all. A
                // pattern cannot contain "_", because the split would cut it at parts[2].
                if (parts.length > 2) {
                    String timestamp = parts[1];
                    String pattern = parts[2];

                    DateFormatSymbols symbols = new DateFormatSymbols();
                    // AM/PM markers are fixed to "AM" and "PM" whatever the default locale's own
                    // markers are.
                    symbols.setAmPmStrings(new String[]{"AM", "PM"});
                    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                    dateFormat.setDateFormatSymbols(symbols);

                    // The seconds part must be numeric, or Long.parseLong throws
                    // NumberFormatException.
                    String formattedTime = dateFormat.format(new Date(TimeUnit.SECONDS.toMillis(Long.parseLong(timestamp))));
                    output.append(formattedTime);
                }
            } else {
                output.append(token);
            }
        }
        scanner.close();

        return output.toString();
    }

    /**
     * Describes a millisecond timestamp relative to now, choosing the first bucket that fits. For
     * example, 30 seconds ago gives "Just now", 90 seconds gives "1 minute ago", 2 hours earlier
     * today gives "2 hours ago", and a time from the calendar day before gives "Yesterday at h:mm
     * a". After that come the weekday within 7 days, month and day within 31 days, "MMMM d" within
     * 365 days, and otherwise the full date.
     */
    public static String formatRelativeTime(long timestamp) {
        long nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        long targetSeconds = TimeUnit.MILLISECONDS.toSeconds(timestamp);
        long elapsed = nowSeconds - targetSeconds;

        if (elapsed < 0) {
            return "In The Future";
        }
        if (elapsed < TimeUnit.MINUTES.toSeconds(1)) {
            return "Just now";
        }
        if (elapsed < TimeUnit.HOURS.toSeconds(1)) {
            long minutes = TimeUnit.SECONDS.toMinutes(elapsed);
            return minutes == 1
                    ? "1 minute ago"
                    : String.format(Locale.getDefault(), "%1$d minutes ago", minutes);
        }
        // The calendar day, not the elapsed time, decides between this and the next case. Three
        // hours ago, but before midnight, falls through to "Yesterday".
        if (DateUtils.isToday(timestamp)) {
            long hours = TimeUnit.SECONDS.toHours(elapsed);
            return hours == 1
                    ? "1 hour ago"
                    : String.format(Locale.getDefault(), "%1$s hours ago", hours);
        }
        if (DateUtils.isToday(timestamp + TimeUnit.DAYS.toMillis(1))) {
            return String.format(Locale.getDefault(), "Yesterday at %1$s",
                    formatTime12h(timestamp));
        }
        if (elapsed < TimeUnit.DAYS.toSeconds(7)) {
            return formatDateTimeTimestamp(timestamp, "EEEE 'at' h:mm a");
        }
        if (elapsed < TimeUnit.DAYS.toSeconds(31)) {
            return formatDateTimeTimestamp(timestamp, "MMMM d 'at' h:mm a");
        }
        if (elapsed < TimeUnit.DAYS.toSeconds(365)) {
            return formatDateTimeTimestamp(timestamp, "MMMM d");
        }
        return formatDateTimeTimestamp(timestamp, "MMMM d, yyyy");
    }

    /**
     * Same H:MM:SS or M:SS layout as formatDuration, for example 3725 gives "1:02:05". Each call
     * creates its own Formatter in the default locale.
     */
    public static String formatDurationPlain(int seconds) {
        int secs = seconds % 60;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        if (hours > 0) {
            return new Formatter().format("%d:%02d:%02d", hours, minutes, secs).toString();
        }
        return new Formatter().format("%d:%02d", minutes, secs).toString();
    }

    /**
     * The seconds are widened to long before multiplying, because seconds × 1000 overflows int
     * beyond about 2,147,483 seconds. The pattern uses the default locale and a 24-hour clock.
     */
    public static String formatDateTime(int seconds) {
        Date date = new Date((long) seconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE MMMM d, yyyy HH:mm");
        return sdf.format(date);
    }

    public static String formatTime12h(long timestamp) {
        return formatDateTimeTimestamp(timestamp, "h:mm a");
    }

    public static String formatDateTimeTimestamp(long timestamp, String pattern) {
        return formatDateTime(new Date(timestamp), pattern);
    }

    public static String formatDateTime(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Null, empty or whitespace-only strings count as blank, since trim removes every character up
     * to a space.
     */
    public static boolean isBlank(String str) {
        return str == null || TextUtils.isEmpty(str.trim());
    }

    /**
     * Accepts "true", "1", "t", "y" or "yes" in any case. Everything else, including null and
     * empty, is false.
     */
    public static boolean isTrue(String value) {
        return !TextUtils.isEmpty(value) && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1")
                || value.equalsIgnoreCase("t") || value.equalsIgnoreCase("y") || value.equalsIgnoreCase("yes"));
    }

    /**
     * Upper-cases the first character and lower-cases the rest in the default locale: "hELLO"
     * gives "Hello".
     */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return String.valueOf(text.charAt(0)).toUpperCase() + text.substring(1).toLowerCase();
    }

    // Interleaves the characters of both strings; the first may be at most one character longer.
    public static String interleave(String first, String second) {
        int difference = first.length() - second.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        int length = first.length();
        int capacity = second.length() + length;
        StringBuilder builder = new StringBuilder(capacity);
        // Characters alternate, with the first string leading: "abc" and "xy" give "axbyc". When
        // the lengths are equal, the second string supplies the last character.
        for (int i = 0; i < first.length(); i++) {
            builder.append(first.charAt(i));
            if (second.length() > i) {
                builder.append(second.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default locale and time zone. Text that does not match
     * gives 0 after the stack trace is printed.
     */
    public static Long parseDateTime(String datetime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Long millis = 0L;
        try {
            millis = df.parse(datetime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Returns defaultValue for empty or unparseable text, logging an error in the unparseable
     * case.
     */
    public static float parseFloat(String value, float defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                Timber.e("Error parsing float: %s", value);
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Only plain digit strings are parsed, so "-5", "+5" and " 5" give defaultValue. A digit
     * string beyond int range makes Integer.parseInt throw NumberFormatException, which is not
     * caught here.
     */
    public static int parseInt(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            return Integer.parseInt(value);
        }
        return defaultValue;
    }

    /**
     * Same rules as parseInt, with long range: signs and spaces give defaultValue, and digits
     * beyond long range throw.
     */
    public static long parseLong(String value, long defaultValue) {
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            return Long.parseLong(value);
        }
        return defaultValue;
    }

    /**
     * Replaces "FREE" in any case, and every amount that has one to three currency symbols or
     * letters (optionally followed by a dot and a space) on either side of a number, with
     * replacement. For example, "USD 4.99" and "$5" are replaced, and so is "4,50 EUR". A null
     * argument returns str, and any exception returns it unchanged.
     */
    public static String replacePrices(String str, String replacement) {
        if (str == null || replacement == null) return str;
        try {
            String regex = "(?i:FREE)|([\\p{Sc}\\p{L}]{1,3}\\.?)\\s?\\d+(?:[.,]\\d+)*|\\d+(?:[.,]\\d+)*\\s?([\\p{Sc}\\p{L}]{1,3}\\.?)";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
            }
            matcher.appendTail(sb);
            return sb.toString();
        } catch (Exception e) {
            Timber.d("Error in price replacement %s", e.getMessage());
            return str;
        }
    }

    /**
     * Keeps only digits and dots, then parses the rest. "$1,299.50" becomes "1299.50" and returns
     * 1299.5. A comma decimal separator is dropped as well, so "4,99" becomes 499.0. Empty input,
     * or input that does not parse, gives 0.0.
     */
    public static Double parsePrice(String price) {
        Double value = 0.0d;
        if (!TextUtils.isEmpty(price)) {
            //Remove anything that isn't a number or a decimal separator.
            price = price.replaceAll("[^\\.0123456789]","");
            DecimalFormat format = new DecimalFormat("#,##0.00");

            //Make the parse return a BigDecimal so you do not lose precision.
            format.setParseBigDecimal(true);
            try {
                BigDecimal bigDecimal = (BigDecimal) format.parse(price);
                value = bigDecimal.doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Rounds the timestamp up to the next multiple of opusUpToPlay × 60. With opusUpToPlay 1, 1000
     * becomes 1000000 / 60000 = 16.67, which rounds up to 17, then 17 × 60000 / 1000 = 1020. A
     * value already on a multiple is returned unchanged.
     */
    public static long nextBoundary(long timestampMs, long opusUpToPlay){
        float roundOffValue = opusUpToPlay * 1000L * 60L;
        return (long) (Math.ceil(timestampMs * 1000L / roundOffValue) * roundOffValue / 1000.0);
    }

    /**
     * Chains the points (parsed by PointsParser) and the level's bottom and top bounds through
     * LevelRangeCalculator, LevelProgressCalculator, rounding, clamping and int conversion. 0 is
     * the fallback supplied at each stage, so a missing gamification, level or bound yields 0.
     */
    public static int getGamificationScore(l.a.t_2<Gamification> gamificationOption) {
        int points = gamificationOption.f(Gamification::getPoints).f(PointsParser.INSTANCE).j(0);
        int pointRangeBottom = gamificationOption.f(Gamification::getLevel).f(Level::getPointsBottom).f(VastAdCallback.INSTANCE).j(0);
        return gamificationOption.f(Gamification::getLevel).f(Level::getPointsTop).f(TopPointsParser.INSTANCE).f(new LevelRangeCalculator(pointRangeBottom)).f(new LevelProgressCalculator(points, pointRangeBottom)).f(ProgressRounder.INSTANCE).f(ProgressClamper.INSTANCE).f(ProgressToIntConverter.INSTANCE).j(0);
    }

    /**
     * Cancels both the pending timer (the "free_to_play" unique work that
     * scheduleFreeToPlayNotification enqueues) and the shown notification with id 323123. A null
     * context only logs an error instead of clearing the notification.
     */
    public static void cancelFreeToPlayNotification(Context context) {
        Timber.Tree logger = Timber.asTree();
        logger.d("Notification cancel");
        int freeToPlayId = 323123;
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(context);
        workManager.cancelUniqueWork("free_to_play");
        if (context == null) {
            logger.e("Can't clear notification %1$s because context is null", freeToPlayId);
        } else {
            // The tag is null, so only a notification posted with this id and no tag is cancelled.
            NotificationManagerCompat.from(context).cancel(null, freeToPlayId);
        }
    }

    /**
     * Does nothing when the session has no remaining time. Otherwise it enqueues one delayed
     * NotificationWorker run under the "free_to_play" unique name. REPLACE drops any pending run,
     * so calling again restarts the countdown: 90 remaining seconds means the worker runs about 90
     * seconds from this call.
     */
    public static void scheduleFreeToPlayNotification(Context context) {
        Long secondsTillStopped = FreeToPlaySession.instance.getSecondsTillStopped();
        if (secondsTillStopped != null) {
            androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(context);
            androidx.work.ExistingWorkPolicy policy = androidx.work.ExistingWorkPolicy.REPLACE;

            androidx.work.WorkRequest.Builder requestBuilder = new androidx.work.OneTimeWorkRequest.Builder(NotificationWorker.class);
            // setInitialDelay guards the millisecond delay against overflowing when added to the
            // current time.
            requestBuilder.setInitialDelay(secondsTillStopped, TimeUnit.SECONDS);
            androidx.work.OneTimeWorkRequest timer = (androidx.work.OneTimeWorkRequest) requestBuilder.build();

            List requests = Collections.singletonList(timer);
            workManager.enqueueUniqueWork("free_to_play", policy, requests);
        }
    }

    /**
     * From API 26 on, the app channel is created first so notifications posted through the
     * returned manager have a channel. The manager, which may be null, is returned wrapped.
     */
    public static l.a.t_2<NotificationManager> getNotificationManager(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context);
        }
        return l.a.t_2.h(notificationManager);
    }

    /**
     * When the chain yields a component name, the intent targets that component with SINGLE_TOP,
     * so an existing top instance receives it instead of a new one. Otherwise it opens
     * SplashActivity with the "noredirect" deep link as data. Request code 0 with UPDATE_CURRENT
     * means successive calls share one PendingIntent and update its intent. FLAG_IMMUTABLE is
     * required on API 31 and later.
     */
    public static PendingIntent buildContentIntent(Context context) {
        ComponentName componentName = (ComponentName) l.a.t_2.h(context).a(IsActivityPredicate.INSTANCE)
                .f(ToActivityMapper.INSTANCE).f(ActivityIntentMapper.INSTANCE).f(IntentComponentMapper.INSTANCE).j(null);
        Intent intent;
        if (componentName == null) {
            intent = new Intent(context, SplashActivity.class);
            intent.setData(Uri.parse(DeepLinkHandler.buildUrl("noredirect")));
        } else {
            intent = new Intent();
            intent.setComponent(componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds a notification action whose tap broadcasts notificationAction to
     * NotificationBroadcastReceiver. Every action uses request code 1, but the action string is
     * part of intent matching, so different actions still get separate PendingIntents. An icon of
     * 0 gives an action without an icon.
     */
    public static androidx.core.app.NotificationCompat.Action buildNotification(Context context, int notificationIcon, int notificationText, String notificationAction) {
        Intent notificationIntent = new Intent(context, NotificationBroadcastReceiver.class);
        notificationIntent.setAction(notificationAction);
        PendingIntent notificationPendingIntent = PendingIntent.getBroadcast(context, 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        String notificationTextPublished = context.getString(notificationText);
        IconCompat notificationIconCompatImage = notificationIcon == 0 ? null :
                IconCompat.createWithResource(null, "", notificationIcon);
        // The public constructor limits the title length and gives a new extras Bundle, no remote
        // inputs, generated replies allowed, no semantic action, shows the user interface, not contextual.
        return new androidx.core.app.NotificationCompat.Action(notificationIconCompatImage, notificationTextPublished, notificationPendingIntent);
    }

    /**
     * A color is dark when its relative luminance is below 0.5. Pure red (about 0.21) and mid gray
     * 0x808080 (about 0.22) count as dark; white (1.0) does not.
     */
    public static boolean isDarkColor(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5D;
    }

    /**
     * Empty text gives 0, which is transparent black. Otherwise the AppConstants flag chooses
     * between parseColorHex and Color.parseColor. The two read 8-digit values differently:
     * Color.parseColor takes the alpha first (#AARRGGBB), while parseColorHex takes it last. Text
     * that is not a color makes either parser throw.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        if (AppConstants.useHexColorParser) {
            return parseColorHex(color);
        }
        return Color.parseColor(color);
    }

    /**
     * The default is used only for empty text; invalid text still throws.
     */
    public static int parseColorOrDefault(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        if (AppConstants.useHexColorParser) {
            return parseColorHex(color);
        }
        return Color.parseColor(color);
    }

    // Parses RGB, RRGGBB and RRGGBBAA hex colors.
    public static int parseColorHex(String color) {
        // Every "#" is removed, not only a leading one. Non-hex text makes Long.parseLong throw
        // NumberFormatException, and any length other than 3, 6 or 8 ends in
        // IllegalArgumentException.
        String hex = color.trim().replaceAll("#", "");
        long value = Long.parseLong(hex, 16);
        int length = (hex.length() > 8 ? hex.substring(0, 8) : hex).length();
        if (length == 3) {
            // Each 3-digit nibble is multiplied by 17 to fill a byte: "f80" gives 255, 136, 0.
            return Color.rgb((int) ((value & 0xf00L) >> 8) * 17, (int) ((value & 0xf0L) / 16L) * 17,
                    (int) (value % 16L * 17L));
        }
        if (length == 6) {
            return Color.rgb((int) (value >> 16 & 0xffL), (int) (value >> 8 & 0xffL), (int) (value & 0xffL));
        }
        if (length == 8) {
            // The alpha comes from the last byte: "FF000080" gives red at alpha 0x80.
            return Color.argb((int) (value & 0xffL), (int) (value >> 24 & 0xffL),
                    (int) (value >> 16 & 0xffL), (int) (value >> 8 & 0xffL));
        }
        throw new IllegalArgumentException("Unknown color");
    }

    /**
     * Must be called after show(), once the buttons and message view exist. It tints the window
     * background by multiplying it with the alert background color; a white fallback leaves it
     * unchanged. Buttons get the theme text color when focused and that color at half alpha
     * otherwise, and the message gets the full color. Any exception ends the theming silently,
     * leaving the remaining steps undone.
     */
    public static void applyDialogTheme(final AlertDialog dialog) {
        try {
            if (dialog.getWindow() != null) {
                final View rootView = dialog.getWindow().getDecorView();
                final Drawable background = rootView.getBackground();
                background.setColorFilter(ConfigLoader.getTheme().f(AppTheme::getTvAlertBackgroundColorValue).j(Color.WHITE), PorterDuff.Mode.MULTIPLY);
            }
            int textColor = ConfigLoader.getTheme().f(AppTheme::getTextColorValue).j(Color.WHITE);
            int tvAlertBackgroundColor = ConfigLoader.getTheme().f(AppTheme::getTvAlertBackgroundColorValue).j(Color.WHITE);

            // Dark text on a dark background is replaced by white, matching toTitleSpanned's rule,
            // so the title and the body agree.
            if (isDarkColor(textColor) && isDarkColor(tvAlertBackgroundColor)) {
                textColor = Color.WHITE;
            }
            // Halves the existing alpha with rounding: opaque 255 becomes 128.
            final int textColorWhenDisabled = scaleAlpha(textColor, 0.5f);

            final ColorStateList dialogButtonTextStateList = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_focused},
                    new int[]{}
            }, new int[]{textColor, textColorWhenDisabled});

            // -2 is the negative button and -1 the positive one. Each is checked because a dialog
            // may lack either.
            final Button negativeButton = dialog.getButton(-2);
            if (negativeButton != null) {
                negativeButton.setTextColor(dialogButtonTextStateList);
            }
            Button positiveButton = dialog.getButton(-1);
            if (positiveButton != null) {
                positiveButton.setTextColor(dialogButtonTextStateList);
            }
            // The message view is the platform's "message" id, looked up by name, because it
            // belongs to the framework's dialog layout.
            final int message_resource = dialog.getContext().getResources().getIdentifier("message", "id", "android");
            final TextView message = (TextView) dialog.getWindow().getDecorView().findViewById(message_resource);
            if (message != null) {
                message.setTextColor(textColor);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the theme's focus border thickness as a percentage of the screen width: 0.5 on a
     * 1920-pixel-wide screen gives 9 pixels. With no theme value it returns 0.
     */
    public static int getScreenPercentWidth() {
        int pixels = ConfigLoader.getTheme().f(AppTheme::getFocusBorderThickness).f(AppUtils::percentOfWidth).j(0);
        return pixels;
    }

    /**
     * The size goes to setTextSize(float), which takes sp. A null view or style changes nothing.
     */
    public static void applyTextStyle(TextView textView, TextStyle textStyle) {
        if (textView != null && textStyle != null) {
            textView.setTypeface(textStyle.typeface);

            Integer textSizeOffset = AppConstants.textSizeOffset;

            textView.setTextSize(textStyle.size);
            textView.setTextColor(textStyle.color);
        }
    }

    /** A label: the style's typeface and size in the label colour. */
    public static void applyLabelStyle(TextView label, int color, TextStyle textStyle) {
        applyTextStyle(label, textStyle);
        if (label != null) {
            label.setTextColor(color);
        }
    }

    /**
     * The fixed textSize, in sp, replaces the style's size, while the typeface and color come from
     * the style.
     */
    public static void applyTextStyleFixedSize(TextView textView, TextStyle textStyle, int textSize) {
        if (textView != null && textStyle != null) {
            textView.setTypeface(textStyle.typeface);
            textView.setTextSize(textSize);
            textView.setTextColor(textStyle.color);
        }
    }

    /**
     * Turns on uniform autosizing from a minimum up to the style size times padding, in steps of 2
     * dp (unit 1 is dip). The minimum is 8 unless the desired size is 8 or less, in which case it
     * is one below the desired size. For example, style size 20 with padding 0.9 gives 8..18. A
     * desired size of 1 or less gives a minimum of 0 or below, which the autosize call rejects
     * with IllegalArgumentException.
     */
    public static void applyTextStyleWithPadding(TextView textView, TextStyle textStyle, float padding) {
        if (textView != null && textStyle != null) {
            textView.setTypeface(textStyle.typeface);
            textView.setTextColor(textStyle.color);
            Integer textSizeOffset = AppConstants.textSizeOffset;
            int desiredTextSize = (int) (textStyle.size * padding);
            int minTextSize = desiredTextSize <= 8 ? desiredTextSize - 1 : 8;
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minTextSize, desiredTextSize, 2, 1);
        }
    }

    /**
     * The style size times textSizeScale, in sp: a 20sp style at 1.2 gives 24sp.
     */
    public static void applyTextStyleSize(TextView textView, TextStyle textStyle, float textSizeScale) {
        if (textView != null && textStyle != null) {
            textView.setTypeface(textStyle.typeface);
            Integer textSizeOffset = AppConstants.textSizeOffset;

            textView.setTextSize(textStyle.size * textSizeScale);
            textView.setTextColor(textStyle.color);
        }
    }

    /**
     * Autosizes between the style size times padding and the full style size, in 2 dp steps: size
     * 20 with padding 0.5 gives 10..20. Here padding is a fraction of the size.
     */
    public static void applyTextStyleScaled(TextView textView, TextStyle textStyle, float padding) {
        if (textView != null && textStyle != null) {
            textView.setTypeface(textStyle.typeface);
            textView.setTextColor(textStyle.color);

            Integer textSizeOffset = AppConstants.textSizeOffset;
            int textSize = textStyle.size;

            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, (int) (textSize * padding), textSize, 2, 1);
        }
    }

    /** The style, its colour at the alpha (0 to 1). */
    public static void applyTextStyleAlpha(TextView textView, TextStyle textStyle, float alpha) {
        applyTextStyleWithColor(textView, textStyle, withAlpha(textStyle.color, alpha));
    }

    /**
     * Unlike the other style helpers, this one makes no null checks, so the view and the style
     * must both be present.
     */
    public static void applyTextStyleWithColor(TextView textView, TextStyle textStyle, int textColor) {
        textView.setTypeface(textStyle.typeface);
        Integer textSizeOffset = AppConstants.textSizeOffset;

        textView.setTextSize(textStyle.size);
        textView.setTextColor(textColor);
    }

    /**
     * A blank string gives a transparent background. A "#" color gives a TransitionDrawable of two
     * identical color layers. Any other string is a drawable resource name, and its second layer
     * is a mutated copy, so later changes to that layer do not reach the first layer's shared
     * state. colorString must not be null, and the resource name must resolve, or the drawable is
     * null and newDrawable is never reached.
     */
    public static void applyBackground(final Context context, final View targetView, String colorString) {
        if (colorString.trim().length() == 0) {
            targetView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            TransitionDrawable drawable;
            if (colorString.startsWith("#")) {
                drawable = new TransitionDrawable(new ColorDrawable[]{
                        new ColorDrawable(parseColor(colorString)),
                        new ColorDrawable(parseColor(colorString))
                });
            } else {
                Drawable originalDrawable = AppUtils.getDrawableByName(context, colorString);
                Drawable mutatedDrawable = originalDrawable.getConstantState().newDrawable().mutate();

                drawable = new TransitionDrawable(new Drawable[]{
                        originalDrawable,
                        mutatedDrawable,
                });
            }
            targetView.setBackground(drawable);
        }
    }

    /**
     * The checked state is added first because StateListDrawable uses the first matching state
     * set. The empty set matches every state, so it must come last as the fallback. Fades apply
     * only for a positive duration.
     */
    public static StateListDrawable createCheckedStateDrawable(Drawable checked, Drawable unchecked, int fadeDuration) {
        StateListDrawable drawable = new StateListDrawable();
        if (fadeDuration > 0) {
            drawable.setExitFadeDuration(fadeDuration);
            drawable.setEnterFadeDuration(fadeDuration);
        }
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{}, unchecked);
        return drawable;
    }

    /**
     * Both the corner radius and the stroke width are in pixels, and the stroke is drawn in
     * borderColor.
     */
    public static Drawable createRoundedDrawable(int backgroundColor, float cornerRadius, int borderStrokeWidth, int borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(borderStrokeWidth, borderColor);
        return drawable;
    }

    /**
     * Without horizontal, GradientDrawable keeps its default top-to-bottom orientation.
     */
    public static Drawable createGradientDrawable(int[] colors, boolean horizontal) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(colors);
        if (horizontal) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        return drawable;
    }

    /**
     * Fills a 10-stop vertical gradient that starts fully transparent. bottomToTop darkens stops 4
     * to 9 toward opaque at the bottom, and topToBottom darkens stops 0 to 4 from opaque at the
     * top. With both set, the result is FF, CC, AA, 99, 19, 77, AA, BB, DD, FF (alpha bytes),
     * which stays light in the middle. With neither, the scrim is fully transparent.
     */
    public static Drawable createScrimDrawable(boolean topToBottom, boolean bottomToTop) {
        int[] gradientColors = new int[10];
        Arrays.fill(gradientColors, 0);
        if (bottomToTop) {
            System.arraycopy(new int[]{0x19000000, 0x77000000, 0xAA000000, 0xBB000000, 0xDD000000, 0xFF000000}, 0, gradientColors, 4, 6);
        }

        if (topToBottom) {
            System.arraycopy(new int[]{0xFF000000, 0xCC000000, 0xAA000000, 0x99000000, 0x19000000}, 0, gradientColors, 0, 5);
        }

        return AppUtils.createGradientDrawable(gradientColors, false);
    }

    /**
     * Replaces the color's alpha with alpha × 255, truncated, so 0.5 gives 127. scaleAlpha, by
     * contrast, multiplies the existing alpha and rounds.
     */
    public static int withAlpha(int color, float alpha) {
        return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Multiplies the current alpha and rounds: 0.5 of an opaque color gives 128, and 0.5 of alpha
     * 100 gives 50.
     */
    public static int scaleAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static i.l.a.c.b4.z0 placeholder() { return null; }
}
