/*
 * Lists stored downloads as episode cards. Each row shows a thumbnail with download progress, a
 * title, and a details text built from duration, file size and time left before expiry, plus play,
 * delete and retry buttons. The adapter hands its DownloadActionListener to each holder at
 * creation, and binding wires per-row click listeners that carry that row's StoredContent. The
 * holder reads theme values and the download lifetime from configuration once, in its constructor,
 * and keeps them in final fields. Card height and corner radius both depend on whether the screen
 * counts as large.
 */
package app.ui.catalog;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.storage.DownloadStatus;
import com.prinorix.storage.StoredContent;
import com.prinorix.ui.view.custom.ProgressImageView;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.otty.androidtv.R;

import app.common.AppConstants;
import app.config.ConfigManager;
import app.config.VastRepository;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.config.model.DisplayMode;
import app.outline.Outline;
import app.ui.helpers.AppUtils;
import app.ui.images.AvatarLoader;
import app.tv.style.TextStyleProvider;
import l.a.t_2;
import timber.log.Timber;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DownloadsAdapter
  extends RecyclerView.Adapter<DownloadsAdapter.DownloadEpisodeViewHolder>
{
  /**
   * Backing rows: row i shows entry i, and getItemCount is this list's size.
   */
  public List<StoredContent> downloads = new ArrayList();
  public DownloadActionListener listener;
  
  public DownloadsAdapter(DownloadActionListener paramDownloadActionListener)
  {
    listener = paramDownloadActionListener;
  }
  
  @Override
  public int getItemCount()
  {
    return downloads.size();
  }
  
  @Override
  public void onBindViewHolder(DownloadEpisodeViewHolder paramDownloadEpisodeViewHolder, int paramInt)
  {
    StoredContent localContent;
    if ((paramInt >= 0) && (paramInt < downloads.size())) {
      localContent = (StoredContent)downloads.get(paramInt);
    } else {
      localContent = null;
    }
    Objects.requireNonNull(paramDownloadEpisodeViewHolder);
    Video localEpisode = localContent.getEpisode();
    // Base size of the current display mode at scale 1.0, which the card height below is derived
    // from.
    int modeSize = DisplayMode.getCurrent(null).scale(1.0F, false).size;
    ViewGroup.LayoutParams localLayoutParams = paramDownloadEpisodeViewHolder.layout.getLayoutParams();
    double d1;
    double d2;
    // Height is the base size times 1.5 on large screens and times 0.75 otherwise. For example, a
    // base of 200 gives 300 or 150; this repeats the constructor's sizing on every bind.
    if (App.instance.services.screenInfo().isLargeScreen())
    {
      d1 = modeSize;
      d2 = 1.5D;
    }
    else
    {
      d1 = modeSize;
      d2 = 0.75D;
    }
    localLayoutParams.height = ((int)(d1 * d2));
    ((RoundRectLayout)paramDownloadEpisodeViewHolder.layout).setAspectRatio(localEpisode.getThumbnailFormat().getAspectRatio());
    paramDownloadEpisodeViewHolder.tvTitle.setText(localEpisode.getName());
    paramDownloadEpisodeViewHolder.imageLoader.load(localContent.getEpisode().getThumbnailUrl(), paramDownloadEpisodeViewHolder.mThumbnail, R.drawable.cell_shadow_narrow_transparent);
    paramDownloadEpisodeViewHolder.mThumbnail.setOnClickListener(new ThumbnailClickListener(paramDownloadEpisodeViewHolder, localContent));
    // Delete and retry listeners capture this row's StoredContent, so a recycled holder gets fresh
    // ones on every bind.
    paramDownloadEpisodeViewHolder.mDeleteButton.setOnClickListener(new DeleteClickListener(paramDownloadEpisodeViewHolder, localContent));
    paramDownloadEpisodeViewHolder.retryButton.setOnClickListener(new RetryClickListener(paramDownloadEpisodeViewHolder, localContent));
    long bytesTotal = localContent.getBytesTotal();
    double duration = localEpisode.getDuration();
    long timestampAdded = localContent.getTimestampAdded();
    String expiry = "";
    String details;
    // Duration is taken as seconds, so 125 gives "(02:05)" on its own line; a zero duration leaves
    // the details empty at this point.
    if (duration != 0.0D) {
      details = Outline.builderWith("", "(").append(DateUtils.formatElapsedTime((long)duration)).append(")\n").toString();
    } else {
      details = "";
    }
    // The file size is formatted for the view's context and added only when the total byte count
    // is known, that is, above zero.
    if (bytesTotal > 0L) {
      details = Outline.builderOf(details).append(Formatter.formatFileSize(paramDownloadEpisodeViewHolder.tvDetails.getContext(), bytesTotal)).append("\n").toString();
    }
    // Expiry text is computed only when an added timestamp exists.
    if (timestampAdded > 0L)
    {
      StringBuilder localBuilder = Outline.builderOf(details);
      // The lifetime is held in seconds and converted to milliseconds, so expiry time = time added
      // + lifetime. With a lifetime of 0, remaining is already negative once any time has passed
      // since adding.
      long offsetMillis = TimeUnit.SECONDS.toMillis((long)paramDownloadEpisodeViewHolder.expiryOffset);
      long expiresAt = timestampAdded + offsetMillis;
      long remaining = expiresAt - System.currentTimeMillis();
      // Ranges of remaining time: below 0 only logs and leaves the text empty; 0 to 3 hours shows
      // whole minutes; 3 hours to 1 day shows the last-day text; 1 day or more shows a date. For
      // example, a 1-day lifetime checked 22 hours after adding leaves 120 minutes.
      if (remaining < TimeUnit.DAYS.toMillis(1L))
      {
        if (remaining < TimeUnit.HOURS.toMillis(3L))
        {
          if (remaining < 0L)
          {
            Object[] arrayOfObject = new Object[0];
            Timber.d("refresh downloads", arrayOfObject);
          }
          else
          {
            // The minute count comes first, then the localized suffix loaded in the holder's
            // constructor.
            expiry = String.format(Locale.getDefault(), "%d %s", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(remaining)), paramDownloadEpisodeViewHolder.minutesLeftText);
          }
        }
        else {
          expiry = paramDownloadEpisodeViewHolder.lastDayText;
        }
      }
      else if (offsetMillis / 1000L < 3000000L) {
        expiry = (String)DateFormat.format("MM/dd/yy", expiresAt);
      }
      Object[] arrayOfObject = { expiry };
      Timber.d("expiredDate: %s", arrayOfObject);
      // The expiry text goes last, after duration and size; it is appended even when empty.
      details = localBuilder.append(expiry).toString();
    }
    paramDownloadEpisodeViewHolder.tvDetails.setText(details);
    int percentCompleted = localContent.getPercentCompleted();
    paramDownloadEpisodeViewHolder.mThumbnail.setProgress(percentCompleted);
    // Forces a redraw so the new progress value shows right away.
    paramDownloadEpisodeViewHolder.mThumbnail.invalidate();
    // Below 100 percent the play button is hidden, the spinner is shown and the thumbnail does
    // nothing on click. At 100 the thumbnail plays the download.
    if (percentCompleted < 100)
    {
      paramDownloadEpisodeViewHolder.mPlayButton.setVisibility(View.GONE);
      paramDownloadEpisodeViewHolder.mProgress.setVisibility(View.VISIBLE);
      paramDownloadEpisodeViewHolder.mThumbnail.setOnClickListener(null);
    }
    else
    {
      paramDownloadEpisodeViewHolder.mPlayButton.setVisibility(View.VISIBLE);
      paramDownloadEpisodeViewHolder.mProgress.setVisibility(View.GONE);
      paramDownloadEpisodeViewHolder.mThumbnail.setOnClickListener(new PlayClickListener(paramDownloadEpisodeViewHolder, localContent));
    }
    // This runs after the progress branch on purpose: a failed download shows the failed layout
    // and hides the spinner that branch may have just shown.
    if (localContent.getStatus() == DownloadStatus.FAILED)
    {
      paramDownloadEpisodeViewHolder.failedLayout.setVisibility(View.VISIBLE);
      paramDownloadEpisodeViewHolder.mProgress.setVisibility(View.GONE);
    }
    else
    {
      paramDownloadEpisodeViewHolder.failedLayout.setVisibility(View.GONE);
    }
    VastRepository.bindEpisode(localEpisode, paramDownloadEpisodeViewHolder.mPlayButton, false, false);
  }
  
  @Override
  public DownloadEpisodeViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // The row layout is inflated without attaching it to the parent, and each holder keeps the
    // adapter's listener as it was at creation.
    DownloadEpisodeViewHolder localHolder = new DownloadEpisodeViewHolder(Outline.inflateLayout(paramViewGroup, R.layout.item_download_episode, paramViewGroup, false));
    localHolder.listener = listener;
    return localHolder;
  }
  
  public static class DownloadEpisodeViewHolder
    extends RecyclerView.ViewHolder
  {
    public DownloadActionListener listener;
    /**
     * Field initializers run right after super(paramView), so both config sources exist by the
     * time the constructor body reads them.
     */
    public t_2<AppTheme> settings = ConfigManager.getDisplayConfig();
    public t_2<AppConfig> displayPrefs = ConfigManager.getPlayerConfig();
    public AvatarLoader imageLoader = App.instance.services.imageLoader();
    /**
     * Both start empty and are filled from string resources at the end of the constructor; bind
     * uses them to build the expiry text.
     */
    public String lastDayText = "";
    public String minutesLeftText = "";
    public final int margin;
    public final boolean hasRoundCorners;
    public final int cornerRadiusBase;
    public final boolean hasStroke;
    public final int textColor;
    public final int strokeColor;
    public final int strokeWidth;
    public final int shadowColor;
    public final float overlayAlpha;
    public final int overlayRadius;
    /**
     * Download lifetime in seconds, read from the player config. It is 0.0 when the config gives
     * no value.
     */
    public final float expiryOffset;
    public View layout;
    public TextView tvTitle;
    public TextView tvDetails;
    public View failedLayout;
    public View retryButton;
    public ProgressImageView mThumbnail;
    public ImageView mDeleteButton;
    public ImageView mPlayButton;
    public ProgressBar mProgress;
    
    public DownloadEpisodeViewHolder(View paramView)
    {
      super(paramView);
      // The margin is kept in a local too, because small screens halve the local copy further down
      // while the field keeps the full value.
      int intValue = ((Integer)settings.f(AppTheme::getMargin).j(Integer.valueOf(0))).intValue();
      margin = intValue;
      t_2 localRoundCorners = settings.f(RoundCornersFlag.INSTANCE);
      Boolean localFalse = Boolean.FALSE;
      boolean rounded = hasRoundCorners = ((Boolean)localRoundCorners.j(localFalse)).booleanValue();
      int cornerRadius = ((Integer)settings.f(AppTheme::getCornerRadius).j(Integer.valueOf(0))).intValue();
      cornerRadiusBase = cornerRadius;
      boolean stroked = hasStroke = ((Boolean)settings.f(AppTheme::isStrokeEnabled).j(localFalse)).booleanValue();
      textColor = ((Integer)settings.f(AppTheme::getTextColorValue).j(Integer.valueOf(0))).intValue();
      strokeColor = ((Integer)settings.f(AppTheme::getStrokeColor).j(Integer.valueOf(0))).intValue();
      strokeWidth = ((Integer)settings.f(AppTheme::getStrokeWidth).j(Integer.valueOf(0))).intValue();
      shadowColor = ((Integer)settings.f(AppTheme::getShadowColorValue).j(Integer.valueOf(0))).intValue();
      overlayAlpha = ((Float)settings.f(AppTheme::getShadowOpacity).j(Float.valueOf(0.0F))).floatValue();
      overlayRadius = ((Integer)settings.f(AppTheme::getShadowRadius).j(Integer.valueOf(0))).intValue();
      expiryOffset = ((Float)displayPrefs.f(AppConfig::getDownloadLife).j(Float.valueOf(0.0F))).floatValue();
      TextStyleProvider.TextStyle localTextStyle1 = App.instance.services.textStyles().titleStyle();
      TextStyleProvider.TextStyle localTextStyle2 = App.instance.services.textStyles().detailsStyle();
      layout = paramView.findViewById(R.id.thumbnailLayout);
      tvTitle = ((TextView)paramView.findViewById(R.id.tv_title));
      tvTitle.setTextColor(textColor);
      TextView localTitleView = tvTitle;
      Objects.requireNonNull(localTextStyle1);
      Integer localTextSizeHint = AppConstants.textSizeHint;
      localTitleView.setTextSize(localTextStyle1.size);
      tvTitle.setTypeface(localTextStyle1.typeface);
      ConfigManager.applyTextStyle(tvTitle);
      tvDetails = ((TextView)paramView.findViewById(R.id.tv_details));
      tvDetails.setTextColor(textColor);
      tvDetails.setTypeface(localTextStyle2.typeface);
      tvDetails.setTextSize(localTextStyle2.size);
      tvDetails.setAlpha(0.75F);
      failedLayout = paramView.findViewById(R.id.layout_failed);
      retryButton = paramView.findViewById(R.id.retry_button);
      Object[] arrayOfObject = { mThumbnail = (ProgressImageView)paramView.findViewById(R.id.image) };
      Timber.d("__init: %s", arrayOfObject);
      // On large screens the height is the base size times 1.5 with the full margin. Otherwise it
      // is times 0.75 with half the margin; for example, a margin of 16 gives 8.
      int modeSize = DisplayMode.getCurrent(null).scale(1.0F, false).size;
      int i;
      if (App.instance.services.screenInfo().isLargeScreen())
      {
        i = (int)(modeSize * 1.5D);
      }
      else
      {
        i = (int)(modeSize * 0.75D);
        intValue = margin / 2;
      }
      RelativeLayout.LayoutParams localParams = new RelativeLayout.LayoutParams(-2, i);
      // No left margin; the same margin goes on top, right and bottom.
      localParams.setMargins(0, intValue, intValue, intValue);
      layout.setLayoutParams(localParams);
      ((RoundRectLayout)layout).setAspectRatio(1.7777778F);
      // With rounding on, large screens double the themed radius, so 8 becomes 16, while other
      // screens use it unchanged.
      if (rounded)
      {
        int radius;
        if (App.instance.services.screenInfo().isLargeScreen()) {
          radius = cornerRadiusBase * 2;
        } else {
          radius = cornerRadius;
        }
        ((RoundRectLayout)layout).setCornerRadius(radius);
      }
      if (stroked) {
        ((RoundRectLayout)layout).setStroke(strokeColor, strokeWidth);
      }
      ((RoundRectLayout)layout).setShadow(AppUtils.withAlpha(shadowColor, overlayAlpha), overlayRadius);
      mDeleteButton = ((ImageView)paramView.findViewById(R.id.iv_delete));
      mPlayButton = ((ImageView)paramView.findViewById(R.id.play));
      mPlayButton.setImageResource(2131230844);
      ProgressBar localProgressBar = (ProgressBar)paramView.findViewById(R.id.progress);
      mProgress = localProgressBar;
      // The progress bar is looked up and may be absent from the layout, so its tint is applied
      // only when it exists.
      if (localProgressBar != null) {
        localProgressBar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(-16777216, 16777215));
      }
      Context localContext = paramView.getContext();
      // Localized suffix and label for the expiry text, read once per holder.
      minutesLeftText = localContext.getString(R.string.minutes_left);
      lastDayText = localContext.getString(R.string.last_day);
    }
  }
  
  /** What the list's buttons ask for a stored download. */
  public static abstract interface DownloadActionListener
  {
    void onDownloadSelected(StoredContent paramStoredContent);

    void onPlayDownload(StoredContent paramStoredContent);

    void onDeleteDownload(StoredContent paramStoredContent);

    void onRetryDownload(StoredContent paramStoredContent);
  }
}
