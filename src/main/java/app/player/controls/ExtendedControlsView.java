/*
 * Draws and drives the on-screen controls for an ExoPlayer: play and pause, a seek bar with
 * position and duration text, audio and caption menus, a video resolution cap, a favorites toggle
 * and several buttons that depend on the display mode. ControlsListener sends seek-bar and click
 * events into play, pause, seekTo and handleHomeAction, and each of these then restarts the
 * auto-hide timer through reset. attachPlayer and the setters store the player, video and
 * listeners, and refresh recomputes button visibility and progress; most update methods return
 * early unless the view is visible and attached. show fades the view in and refreshes it, reset
 * posts hideRunnable, and hide fades out before hide2 cancels the timers, while attach and detach
 * register with the event bus and resume or cancel those timers. The playback, visibility, aspect
 * and play/pause listeners are cast to VideoPlaybackController or PlayerView, so the objects
 * passed in must be of those types.
 */
package app.player.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.entity.assets.AssetsOptions;
import com.prinorix.ui.view.custom.AutoResizeTextView;
import com.prinorix.video.PlayerView;
import com.otty.androidtv.R;

import app.common.AppConstants;
import app.options.OptionItem;
import app.prefs.Preferences;
import app.config.ConfigManager;
import app.core.config.model.AppSettings;
import app.core.config.model.DisplayModes;
import app.env.Environment;
import app.core.events.ConnectivityChangedEvent;
import app.core.network.state.NetworkMonitor;
import app.core.network.state.NetworkType;
import app.playback.ads.VideoPlaybackController;
import app.core.session.AppConfig;
import app.core.session.ContentRepository;
import app.ui.catalog.AssetOptionsAdapter;
import app.core.ui.util.UiUtils;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class ExtendedControlsView extends PlaybackControlsBase {
    /**
     * Display mode 0 shows the normal-mode button, unless playback is linear, and selects the
     * fullscreen aspect icon.
     */
    public static final int DISPLAY_NORMAL = 0;
    public static final long AUTO_HIDE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);

    /**
     * formatTime empties this builder before each call and returns formatter's text. Each result
     * holds a single time only when formatter writes into this same builder.
     */
    public StringBuilder formatBuilder;
    public Formatter formatter;
    /**
     * Reused by updateProgressControls to read whether the current media item's window is
     * seekable, so no new window is allocated on each update.
     */
    public Timeline.Window timelineWindow;

    public TextView titleText;
    public AutoResizeTextView resolutionText;

    public TextView durationText;
    public TextView positionText;
    /**
     * Progress runs in thousandths of the duration, from 0 to 1000. computeProgress writes it, and
     * onStopTrackingTouch turns it back into milliseconds.
     */
    public SeekBar seekBar2;
    public CheckBox favoriteCheckBox;
    public ImageView resizeButton;
    public ImageView video360Button;
    public ImageView infoButton;
    public ImageView settingsButton;
    public ImageView detailsButton;
    public View speedButton;
    public ImageView playPauseButton;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView audioButtonRef;
    public ImageView captionsButtonRef;
    public ImageView normalModeButton;
    public ImageView aspectIcon;
    public ImageView volumeButton;

    public RecyclerView optionsList;
    public AssetOptionsAdapter optionsAdapter;

    /**
     * A value of 0 or less disables the rewind media key. A positive value is the step, in
     * milliseconds, subtracted from the position.
     */
    public int rewindDecrementMs;
    /**
     * A value of 0 or less disables the fast-forward media key. A positive value is the step, in
     * milliseconds, added to the position.
     */
    public int fastForwardIncrementMs;

    public ExoPlayer player;

    public SeekDispatcher seekDispatcher;
    public VisibilityListener visibilityListener;
    public AspectListener aspectListener;
    public PlaybackControlsListener playbackControlsListener;
    public ResetOrientationListener resetOrientationListener;
    public PlayPauseListener playPauseListener;

    /**
     * attachPlayer resets this to false, and isPlaying returns it without asking the player.
     */
    public boolean playing;
    /**
     * While true, updateProgress leaves the position text and the seek bar's primary progress
     * alone, so the user's drag is not overwritten by the periodic progress task.
     */
    public boolean isScrubbing;
    /**
     * Read only on the linear path of updateProgress. It is cleared after one pass, so the seek
     * bar visibility for the current segment is applied once and not on every progress tick.
     */
    public boolean needsVisibilityUpdate;
    /**
     * Uptime in milliseconds at which the controls should hide. hide2 sets it to the sentinel that
     * onAttachedToWindow checks, so a detach and reattach only resumes a hide that was still
     * pending.
     */
    public long autoHideTime;
    /**
     * Set only between onAttachedToWindow and onDetachedFromWindow. reset posts the hide timer
     * only while this is true, and the update methods return early while it is false.
     */
    public boolean isAttached;
    public boolean hasExitButton;

    public ControlsListener listener;

    /**
     * Mode 1 keeps the controls hidden: show returns at once and setVisibilityMode calls hide2.
     * Mode 2 selects the fill aspect icon, and DisplayModes decides which modes count as standard.
     */
    public int displayMode;
    public boolean showAspectIcon;
    public View exitButton;
    public boolean favoritesAllowed;
    public boolean isTrailer;
    public boolean showInfoEnabled;

    /**
     * Posted by reset and by onAttachedToWindow. It is removed when scrubbing starts, in hide2 and
     * on detach, so the controls never hide in the middle of a drag.
     */
    public Runnable hideRunnable;

    /**
     * A single object listens for player events, seek-bar drags and button clicks. The
     * Player.Listener callbacks are not overridden here.
     */
    public final class ControlsListener implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
        /**
         * Left empty so that dragging only moves the thumb; the seek happens once, when the drag
         * ends.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancelling the hide timer keeps the controls on screen for as long as the finger is
            // down; onStopTrackingTouch restarts the timer through reset.
            isScrubbing = true;
            removeCallbacks(hideRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Converts the 0 to 1000 progress back to milliseconds. For example, a 600000 ms video
            // released at progress 250 seeks to 600000 × 250 / 1000 = 150000 ms.
            isScrubbing = false;
            if (player != null) {
                // Progress is kept in thousandths of the duration
                seekTo(player.getDuration() * seekBar.getProgress() / 1000L);
            }
            // Restarts the auto-hide countdown, because onStartTrackingTouch cancelled it.
            reset();
        }

        @Override
        public void onClick(View view) {
            // Clicks are matched by view identity. A click on any other view that uses this
            // listener only restarts the hide timer.
            if (view == playButton) {
                play();
            } else if (view == pauseButton) {
                pause();
            } else if (view == exitButton) {
                handleHomeAction();
            }
            reset();
        }
    }

    /**
     * Picks the resolution cap as a label such as "720p" or "auto". On cellular, with the
     * cellular-max preference on, the device cap comes from the player config, or "720p" when the
     * config has none. Otherwise the cap is "auto", which counts as 2160. A stored user preference
     * replaces the cap only when it is numerically lower. For example, a cellular cap of 720p with
     * a preference of 480p gives "480p", while a preference of 1080p keeps "720p". Off cellular,
     * 1080p is below 2160 and wins.
     */
    private String getVideoMaxResolution() {
        String deviceResolution = null;
        if( Preferences.getBoolean("param_video_resolution_cellular_max_enabled",false) &&
            ((NetworkMonitor) App.instance.state.networkStatus).type == NetworkType.CELLULAR ) {
           Object cellularMax = ConfigManager.getPlayerConfig().f(app.config2.AppConfig::getVideoResolutionCellularMax).a;
           deviceResolution = (String) (cellularMax == null ? "720p" : cellularMax);
        }
        else deviceResolution = "auto";

        String  configResolution = Preferences.getString("param_video_resolution_max", "auto");
        if(!TextUtils.isEmpty(configResolution) &&
           !configResolution.equalsIgnoreCase("auto") ){
            // Every 'p' is removed before parsing, so values must be digits followed by p;
            // anything else makes Integer.parseInt throw NumberFormatException.
            int deviceMaxRes = deviceResolution.equalsIgnoreCase("auto") ? 2160 :
                    Integer.parseInt(deviceResolution.replaceAll( "p", ""));
            if(!configResolution.equalsIgnoreCase("auto") &&
                    Integer.parseInt(configResolution.replaceAll( "p", "")) < deviceMaxRes){
                deviceResolution = configResolution;
            }
        }
        return deviceResolution;
    }

    /**
     * Verifica se este vídeo é ao vivo
     * @param video Vídeo
     * @return true se for ao vivo
     */
    public static boolean isLiveVideo(Video video){
        return video != null && video.isLive();
    }

    /**
     * Verifica se este vídeo está em disco
     * @param video Vídeo
     * @return true se for local file, false caso contrário
     */
    public static boolean isLocalFile(Video video){
        return video != null && !URLUtil.isNetworkUrl(video.getPlaybackUrl());
    }

    /**
     * Lists one entry per distinct language, taken from the first format of each group on renderer
     * 1. For example, groups tagged en, en and pt give two entries. Groups with no language are
     * skipped. No dialog appears when nothing is left, and the choice goes to ValueChangeListener.
     */
    public void showAudioDialog() {
        if (player == null || playbackControlsListener == null || video == null)
            return;

        MappingTrackSelector trackSelector = ((VideoPlaybackController)playbackControlsListener).trackSelectorParams;
        if (trackSelector == null)
            return;

        MappingTrackSelector.MappedTrackInfo mappedTracksInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTracksInfo == null) {
            return;
        }
        // Renderer index 1 holds the audio tracks
        TrackGroupArray tracks = mappedTracksInfo.getTrackGroups(1);
        List<OptionItem> items = new ArrayList<>();
        List<String> langAdded = new ArrayList<>();
        for (int i = 0; i < tracks.length; i++) {
            TrackGroup group = tracks.get(i);
            if ((group == null) || (group.getFormat(0) == null))
                continue;

            Format format = group.getFormat(0);
            // A null language is never added to langAdded, so null passes this check and is then
            // filtered out by the next condition.
            if (langAdded.contains(format.language))
                continue;

            if (format.language != null) {
                items.add(new OptionItem(UiUtils.getLanguageName(format.language), format.language));
                langAdded.add(format.language);
            }
        }

        if (items.size() == 0)
            return;

        UiUtils.showOptionsDialog(this.getContext(), items, new ValueChangeListener(this), R.string.dialog_options_title_tv);
    }

    /**
     * A missing video shows a toast here, unlike the audio dialog, which returns silently.
     */
    public void showCaptionsDialog() {
        if (player == null || playbackControlsListener == null)
            return;

        if (video == null) {
            UiUtils.showToast(this.getContext(), "No Captions Available", Toast.LENGTH_SHORT);
            return;
        }

        MappingTrackSelector trackSelector = ((VideoPlaybackController)playbackControlsListener).trackSelectorParams;
        if (trackSelector == null)
            return;

        MappingTrackSelector.MappedTrackInfo mappedTracksInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTracksInfo == null) {
            return;
        }
        // Renderer index 2 holds the text tracks
        TrackGroupArray tracks = mappedTracksInfo.getTrackGroups(2);

        List<OptionItem> items = new ArrayList<>();
        // The disable entry is always first, so a list of fewer than two items means no text group
        // carried a language.
        items.add(new OptionItem("Disable Closed Captions", "disable"));

        // Unlike the audio list, languages are not deduplicated here, so two text groups in the
        // same language give two entries.
        for (int i = 0; i < tracks.length; i++) {
            TrackGroup group = tracks.get(i);
            if ((group == null) || (group.getFormat(0) == null))
                continue;

            Format format = group.getFormat(0);
            if (format.language != null)
                items.add(new OptionItem(UiUtils.getLanguageName(format.language), format.language));
        }

        if (items.size() < 2)
            return;

        UiUtils.showOptionsDialog(this.getContext(), items, new FlagSetListener(this), R.string.dialog_options_title_tv);
    }

    /**
     * Decides which menu to open. Captions count when at least one text group on renderer 2 has a
     * language. Audio counts when two or more audio groups on renderer 1 have one. When both are
     * present, an intermediate menu lets TrackSelectionListener choose. When only one is present,
     * its dialog opens directly, and when neither is present, nothing opens.
     */
    public void showTrackMenu() {
        if (player == null || playbackControlsListener == null)
            return;
        MappingTrackSelector trackSelector = ((VideoPlaybackController)playbackControlsListener).trackSelectorParams;
        if (trackSelector == null)
            return;

        MappingTrackSelector.MappedTrackInfo mappedTracksInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTracksInfo == null) {
            return;
        }

        boolean hasCaptions = false;
        TrackGroupArray tracks = mappedTracksInfo.getTrackGroups(2);
        for (int i = 0; i < tracks.length; i++) {
            TrackGroup group = tracks.get(i);
            if (group != null && group.getFormat(0) != null && group.getFormat(0).language != null) {
                hasCaptions = true;
                break;
            }
        }

        int audioTrackCount = 0;
        TrackGroupArray audioTracks = mappedTracksInfo.getTrackGroups(1);
        for (int i = 0; i < audioTracks.length; i++) {
            TrackGroup group = audioTracks.get(i);
            if ((group != null) && (group.getFormat(0) != null) && (group.getFormat(0).language != null))
                audioTrackCount++;
        }

        // Groups are counted, not languages. Two English groups give a count of 2 and open the
        // audio path, even though showAudioDialog then lists only one entry.
        boolean hasAudioTracks = audioTrackCount > 1;

        if (hasCaptions && hasAudioTracks) {
            List<OptionItem> items = new LinkedList<>();
            items.add(new OptionItem(this.getContext().getString(R.string.closed_captions), "captions"));
            items.add(new OptionItem(this.getContext().getString(R.string.audio), "audio"));
            items.add(new OptionItem(this.getContext().getString(R.string.cancel), "cancel"));
            UiUtils.showOptionsDialog(this.getContext(), items, new TrackSelectionListener(this), R.string.dialog_options_title_tv);
        } else if (hasCaptions) { // Just have captions
            showCaptionsDialog();
        } else if (hasAudioTracks) { // Just multiple audio tracks
            showAudioDialog();
        }
    }

    /**
     * Does nothing until a player is attached, so the exit button and the stop key have no effect
     * before attachPlayer.
     */
    public void handleHomeAction() {
        if (player != null && playbackControlsListener != null) {
            VideoPlaybackController controller = (VideoPlaybackController) playbackControlsListener;
            Timber.d("onActionHome");
            controller.goHome();
        }
    }

    /**
     * Faz o set da qualidade do vídeo conforme a seleção do usuário
     */
    public final void setVideoResolution(String videoResolution, boolean storePreference){
        // Accepts "auto", a key from resolutionMap such as "720p", or the localized auto label.
        // The key sets the track selector's maximum video size, the label is shown in
        // resolutionText, and the key is stored when storePreference is true. For example, "720p"
        // caps selection at 1280×720 and shows "720p".
        if(TextUtils.isEmpty(videoResolution)){
            return;
        }

        String selectedResolution = videoResolution;
        // "auto" becomes the localized label for display, and that label is mapped back to the key
        // "auto" below. This way a stored preference and a label picked from the UI both resolve
        // to the same map key.
        if( videoResolution.equalsIgnoreCase("auto") ) {
            selectedResolution = this.getResources().getString(R.string.video_resolution_auto);
        }

        final String finalresolution = selectedResolution;

        String defaultResolution = videoResolution;
        if(selectedResolution.equals(this.getResources().getString(R.string.video_resolution_auto))) {
            defaultResolution = "auto";
        }

        // Maps each label to a width and height. The auto entry's 0×0 is read below as no limit.
        HashMap<String,Pair<Integer,Integer>> resolutionMap = new HashMap<String,Pair<Integer,Integer>>(){
            { put("auto",new Pair<>(0,0)); put("1080p",new Pair<>(1920,1080));
                put("720p",new Pair<>(1280,720)); put("540p",new Pair<>(960,540));
                put("480p",new Pair<>(854,480)); put("360p",new Pair<>(640,360));
                put("240p",new Pair<>(427,240)); }
        };

        // Unknown labels are ignored. When the label already on screen equals the new one, the
        // method returns before touching the track selector, so repeated calls with the same
        // value, such as on every connectivity event, do nothing.
        if(TextUtils.isEmpty(defaultResolution) || !resolutionMap.containsKey(defaultResolution) || (resolutionText.getText().equals(finalresolution))) {
            return;
        }

        if( playbackControlsListener != null) {
            Pair<Integer,Integer> res = resolutionMap.get(defaultResolution);
            VideoPlaybackController controller = (VideoPlaybackController) playbackControlsListener;
            DefaultTrackSelector trackSelector = controller.trackSelectorParams;
            if (trackSelector != null) {
                DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
                // A zero size means no limit
                if (res.first == 0) {
                    parametersBuilder.setMaxVideoSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
                } else {
                    parametersBuilder.setMaxVideoSize(res.first, res.second);
                }
                // The edited builder is applied back, so the new size cap affects the tracks the
                // selector chooses from now on.
                controller.trackSelectorParams.setParameters(parametersBuilder);
            }
        }

        // Store default resolution selection:
        if(storePreference) {
            Preferences.putString("param_video_resolution_max",
                    defaultResolution);
        }
        resolutionText.setText(finalresolution);
    }

    /**
     * Rounds to the nearest second, then uses h:mm:ss once there is at least one hour, and mm:ss
     * otherwise. For example, 59500 ms becomes 60 s and "01:00", and 3725000 ms becomes "1:02:05".
     * The unset sentinel duration shows as "00:00".
     */
    public final String formatTime(long ms) {
        if (ms == -9223372036854775807L) {
            ms = 0;
        }
        long seconds = (ms + 500) / 1000;
        long secs = seconds % 60;
        long mins = (seconds / 60) % 60;
        long hours = seconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, mins, secs).toString() :
                formatter.format("%02d:%02d", mins, secs).toString();
    }

    /**
     * Recomputes the whole control state in a fixed order: the play/pause icons, then the button
     * visibilities, then the progress values. The title shows the current content's name only in a
     * standard mode during linear playback. The audio and caption buttons are removed for linear
     * guest playback and for live video.
     */
    public final void refresh(){
        updatePlayPause();
        updateProgressControls();
        updateProgress();

        if( DisplayModes.isStandardMode(displayMode) && isLinearPlayback() ){
            CODESContentObject c = (CODESContentObject) App.instance.state.getServices().getContentRepository()
                    .getCurrent().j(null);
            if( c != null && c.getName() != null) {
                titleText.setVisibility(VISIBLE);
                titleText.setText(c.getName());
            }else{
                titleText.setVisibility(INVISIBLE);
            }

        } else{
            titleText.setVisibility(INVISIBLE);
        }

        int buttonsVisibility = isLinearPlayback() || isLiveVideo(video) ? GONE : VISIBLE;
        audioButtonRef.setVisibility(buttonsVisibility);
        captionsButtonRef.setVisibility(buttonsVisibility);

        isLiveChannel();
        updateVolume();
    }

    /**
     * The button appears only for non-360 video in a standard mode. Resize mode 2 shows the min
     * icon and any other mode shows the max icon, matching the switches made in setLocked.
     */
    public void updateResizeButton(){
        boolean currentMode = video != null && !video.is360Video() &&
                DisplayModes.isStandardMode(displayMode);
        resizeButton.setVisibility(currentMode ? VISIBLE  : GONE);
        resizeButton.setEnabled(currentMode);
        if(currentMode){
            if(resizeMode == 2 ){
                resizeButton.setImageResource(R.drawable.button_background_width_min);
            }else{
                resizeButton.setImageResource(R.drawable.button_background_width_max);
            }
        }
    }

    /**
     * A lógica do botão de favoritos.
     */
    public final void updateFavorite(){
        // Any one of these hides the toggle: favorites not allowed, no network, a local file, a
        // non-standard mode, or linear playback while logged in.
        boolean isHide = !favoritesAllowed || !Environment.isNetworkAvailable() || isLocalFile(video)||
                !DisplayModes.isStandardMode(displayMode) ||
                ( isLinearPlayback() && AppConfig.accountManager.isLoggedIn() );

        if(!isHide) {
            if (video != null && App.instance.state != null && App.instance.state.user != null) {
                // The listener is detached before setChecked and attached again afterwards, so
                // showing the stored favorite state does not fire FavoriteToggleListener as if the
                // user had tapped it. When the video or user is missing, the toggle's visibility
                // is left unchanged.
                favoriteCheckBox.setOnCheckedChangeListener(null);
                favoriteCheckBox.setVisibility(VISIBLE);
                favoriteCheckBox.setChecked(video.isFavorite());
                favoriteCheckBox.setOnCheckedChangeListener(new FavoriteToggleListener(this));
            }
        }else{
            favoriteCheckBox.setVisibility(GONE);
        }
    }

    /**
     * Atualiza os estados visuais dos botões
     */
    public final void updateSettingsButtons() {
        // The details and settings buttons are hidden together in these cases: a trailer that is
        // not an episode, linear playback while logged in, an association video, a local file, a
        // non-standard mode, or an active segment.
        boolean isHide = (isTrailer && video != null && !video.checkVideoType("episode")) ||
                ( isLinearPlayback() && AppConfig.accountManager.isLoggedIn() ) ||
                (video != null && video.isAssociation() ) || isLocalFile(video) ||
                !DisplayModes.isStandardMode(displayMode) || hasActiveSegment();

        this.detailsButton.setVisibility(isHide ? View.GONE : View.VISIBLE);
        this.settingsButton.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Atualiza os valores do botão de volume
     */
    public final void updateVolume(){
        // The session is refreshed before volumeMuted is read, so the icon matches the current
        // mute flag; the button itself is then set to GONE.
        AppConfig.accountManager.refreshSession();
        isLinearPlayback();
        this.volumeButton.setImageResource(AppConfig.accountManager.volumeMuted ?
                R.drawable.volume_low : R.drawable.volume_high);
        this.volumeButton.setVisibility(GONE);
    }

    /**
     * Returns early unless the view is shown and attached with a video set. Seeking is allowed
     * only when the current timeline window reports it as seekable and playback is not linear. The
     * speed, info, settings and favorite controls are recomputed, and live video swaps the seek
     * bar and duration for the live label.
     */
    public final void updateProgressControls() {
        if (!isShowing() || !isAttached || this.video == null)
            return;
        Timeline timeline = this.player != null ? player.getCurrentTimeline() : null;
        boolean isSeekable = false;

        boolean haveTimeline = !(timeline == null || timeline.isEmpty());
        if (haveTimeline) {
            // The player is cast to BasePlayer to read the current media item index, so the player
            // passed to attachPlayer must extend BasePlayer.
            timeline.getWindow(((BasePlayer) this.player).getCurrentMediaItemIndex(), this.timelineWindow);
            isSeekable = this.timelineWindow.isSeekable;
        }

        if (this.isLinearPlayback())
            isSeekable = false;

        seekBar2.setEnabled(isSeekable);
        if(seekBar2.getThumb() != null) {
            if (this.isLinearPlayback()){
                // mutate() gives this seek bar its own thumb drawable, so setting alpha 0 to hide
                // the thumb during linear playback does not change other views that share the same
                // drawable state.
                seekBar2.getThumb().mutate().setAlpha(0);
            }else {
                seekBar2.getThumb().mutate().setAlpha(255);
            }
        }

        video360Button.setVisibility(video.is360Video() ? VISIBLE : GONE);
        updateResizeButton();

        // Speed controls:
        boolean shouldBeVisible = hasPlaybackOptions() && DisplayModes.isStandardMode(this.displayMode);
        // INVISIBLE alone would still keep the button's space, so its width is also set to 0 to
        // collapse that space. The width goes back to 30 dp when the button is shown.
        speedButton.setVisibility(shouldBeVisible ? VISIBLE : INVISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) speedButton.getLayoutParams();
        if (shouldBeVisible)
            params.width = UiUtils.dpToPx(30.0F);
        else
            params.width = 0;

        speedButton.setLayoutParams(params);
        speedButton.setEnabled(shouldBeVisible);

        // The info button needs the feature flag and a standard mode, and it is hidden for local
        // files, linear playback, association videos and active segments.
        boolean showInfoButton = showInfoEnabled && DisplayModes.isStandardMode(displayMode) &&
                !isLocalFile(video) && !isLinearPlayback() &&
                !(video != null && video.isAssociation()) && !hasActiveSegment();
        this.infoButton.setVisibility(showInfoButton ? View.VISIBLE : View.GONE);

        this.updateSettingsButtons();
        this.updateFavorite();

         if (video != null) {
            this.playPauseButton.setVisibility(this.isLinearPlayback() ? GONE : VISIBLE);
            isLiveChannel();

            if (video.isLive()) {
                seekBar2.setVisibility(View.GONE);
                durationText.setVisibility(View.GONE);
                this.playPauseButton.setEnabled(true);
                this.playPauseButton.setAlpha(1.0f);
                this.positionText.setText(R.string.live);
            } else {
                this.playPauseButton.setAlpha(1.0f);
                this.playPauseButton.setEnabled(true);
            }
        }
    }

    /**
     * Uses playWhenReady rather than the actual playback state, so while buffering with play
     * requested, the pause button already shows.
     */
    public final void updatePlayPause() {
        if (!isShowing() || !isAttached) return;
        boolean isPlaying = player != null && player.getPlayWhenReady();
        playButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        pauseButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
    }

    public final void updateExitButton() {
        // The exit view is looked up again on every call, and the click listener is attached only
        // when the button is shown.
        exitButton = findViewById(R.id.button_exit_small);
        if( hasExitButton && DisplayModes.isStandardMode(displayMode) && !isLinearPlayback() ) {
            exitButton.setVisibility(VISIBLE);
            exitButton.setOnClickListener(listener);
        }else{
            exitButton.setVisibility(GONE);
        }
    }

    public final void updateVideoIcon() {
        Integer platformId = AppConstants.PLATFORM_ID;
        // Only modes 0 and 2 change the icon image. In any other mode the icon stays visible with
        // whatever image it last had.
        if( showAspectIcon) {
            if(aspectIcon != null){
                aspectIcon.setVisibility(VISIBLE);
            }

            if( aspectIcon != null && displayMode == DISPLAY_NORMAL) {
                aspectIcon.setImageResource(R.drawable.ic_aspect_fullscreen);
            }
            else if(aspectIcon != null && displayMode == 2){
                aspectIcon.setImageResource(R.drawable.ic_aspect_fill);
            }
        }else{
            if(aspectIcon != null){
                aspectIcon.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean setLocked(boolean isLocked){
        boolean toReturn = false;

        if( aspectListener != null ) {

            if (!isLocked && resizeMode == 2) {
                resizeMode = 0;
                resizeButton.setImageResource(R.drawable.button_background_width_max);
                ((PlayerView) aspectListener).aspectRatioLayout.setResizeMode(resizeMode);
                toReturn = true;

            } else if (isLocked && resizeMode == 0) {
                resizeMode = 2;
                resizeButton.setImageResource(R.drawable.button_background_width_min);
                ((PlayerView) aspectListener).aspectRatioLayout.setResizeMode(resizeMode);
                toReturn = true;
            }
        }

        return toReturn;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isMediaKey = keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
                || keyCode == KeyEvent.KEYCODE_MEDIA_STOP;

        if (player == null)
            return false;

        if (isMediaKey) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        // An increment of 0 or less disables fast forward. The target is clamped
                        // to the duration when it is known.
                        if (fastForwardIncrementMs <= 0) {
                            break;
                        }
                        if (player != null) {
                            // When the duration is known, the target is clamped to it. For
                            // example, at position 50000 with a step of 15000 and a duration of
                            // 60000, the seek goes to min(65000, 60000) = 60000.
                            seekTo(player.getDuration() == C.TIME_UNSET ? player.getCurrentPosition() + fastForwardIncrementMs
                                    : Math.min(player.getCurrentPosition() + fastForwardIncrementMs, player.getDuration()));
                        }
                        break;

                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                        if (rewindDecrementMs <= 0) {
                            break;
                        }
                        if (player != null) {
                            // Clamped at zero. For example, at position 5000 with a step of 10000,
                            // the seek goes to 0.
                            seekTo(Math.max(player.getCurrentPosition() - rewindDecrementMs, 0L));
                        }
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        player.setPlayWhenReady(!player.getPlayWhenReady());
                        break;

                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        handleHomeAction();
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        player.setPlayWhenReady(true);
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        player.setPlayWhenReady(false);
                        break;

                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        Timber.v("On next action");
                        if (playbackControlsListener != null)
                            ((VideoPlaybackController)playbackControlsListener).playNext();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        Timber.v("On previous action");
                        if (playbackControlsListener != null)
                            ((VideoPlaybackController)playbackControlsListener).playPrevious();
                        break;
                }
            }
            show(false);
            return true;
        }
        return false;
    }

    @Override
    public void hide() {
        // Fades out over 500 ms, and hide2 runs only when the animation ends, so isShowing stays
        // true during the fade. Calling this while already hidden does nothing.
        if (isShowing()) {
            setAlpha(1f);
            animate()
                    .setDuration(500)
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            hide2();
                        }
                    });
        }
    }

    @Override
    public void reset() {
        long timeout = 5000L;
        removeCallbacks(hideRunnable);
        autoHideTime = SystemClock.uptimeMillis() + timeout;
        if (isAttached) {
            postDelayed(hideRunnable, timeout);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = handleKeyEvent(event) || super.dispatchKeyEvent(event);
        if (handled) {
            show(false);
        }
        return handled;
    }

    @Override
    public boolean isPlaying(){
        return this.playing;
    }

    @Override
    public boolean isShowing() {
        // Based on visibility alone, so a fade-out still in progress counts as showing, while a
        // fade-in that started from GONE does not count until it ends.
        return getVisibility() == VISIBLE;
    }

    @Override
    public Player.Listener getListener() {
        return this.listener;
    }

    @Override
    public PlaybackControlsListener getPlaybackControlsListener(){return this.playbackControlsListener;}

    public ExoPlayer getPlayer() {
        return this.player;
    }

    @Override
    public void pause(){
        Timber.v("On Pause action");
        if (player != null)
            this.player.setPlayWhenReady(false);

        if (this.playPauseListener != null)
            ((PlayerView) this.playPauseListener).hidePauseOverlay();

        if (playbackControlsListener != null)
            ((VideoPlaybackController)playbackControlsListener).onActionPause();
    }

    @Override
    public void play(){
        Timber.v("On Play action");
        if (player != null)
            this.player.setPlayWhenReady(true);

        if (this.playPauseListener != null)
            ((PlayerView) this.playPauseListener).updatePauseOverlay();

        if (playbackControlsListener != null)
            ((VideoPlaybackController)playbackControlsListener).onActionPlay();
    }

    @Override
    public void rewind() {
        Timber.v("On rewind action");
        seekTo(0);
        play();
        if(video != null){
            video.isLive();
        }
    }

    @Override
    public void attachPlayer(final ExoPlayer player, Video video) {
        this.video = video;
        playing = false;

        if (this.player == player)
            return;

        this.player = player;
        refresh();
    }

    /**
     * Display mode 1 never shows the controls. reset() always runs, so calling this while already
     * fully shown just restarts the hide timer.
     */
    @Override
    public void show(boolean forceDisplay) {
        if(displayMode == 1) return;

        // A fade starts when the view is hidden or partly faded. Calling this while already fully
        // shown skips the animation.
        if (!isShowing() || getAlpha() < 1f) {
            // Clearing the listener first means that cancelling a running fade-out cannot fire its
            // onAnimationEnd and call hide2 while the fade-in takes over.
            animate().setListener(null);
            setAlpha(0f);
            animate()
                    .setDuration(500)
                    .alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The mode is checked again when the fade ends, because
                            // setVisibilityMode may have switched to mode 1 during the 500 ms.
                            if (displayMode != 1) {
                                boolean hasOptions = video != null && video.getAssetsOptions() != null &&
                                        !video.getAssetsOptions().isEmpty();
                                // The options row is rebuilt with a new adapter on every fade-in
                                // and holds a copy of the video's current asset options.
                                if (hasOptions && DisplayModes.isStandardMode(displayMode)) {
                                    optionsList.setVisibility(View.VISIBLE);
                                    optionsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                    ControlsBridge eventBridge = new ControlsBridge(ExtendedControlsView.this);
                                    optionsAdapter = new AssetOptionsAdapter(eventBridge);
                                    List<AssetsOptions> assetsOptions = video.getAssetsOptions();
                                    optionsAdapter.options.clear();
                                    optionsAdapter.options.addAll(assetsOptions);
                                    optionsAdapter.notifyDataSetChanged();
                                    optionsList.setAdapter(optionsAdapter);
                                }
                                // The view becomes VISIBLE only here, at the end of the fade, so
                                // the refresh below is the first one whose visibility checks pass.
                                setVisibility(VISIBLE);
                                if (visibilityListener != null) {
                                    ((PlayerView) visibilityListener).onControlsVisibilityChanged(getVisibility());
                                }
                                refresh();
                            }
                        }
                    });
        }
        reset();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        // Paired with the unregister in onDetachedFromWindow. EventBus throws if the same
        // subscriber registers twice, so this relies on attach and detach alternating.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Resumes a hide that was pending before detach. For example, a deadline 3000 ms ahead is
        // posted again with a 3000 ms delay, and a deadline already passed hides at once. The
        // sentinel left by hide2 skips this step.
        if (autoHideTime != -9223372036854775807L) {
            long delay = autoHideTime - SystemClock.uptimeMillis();
            if (delay <= 0) {
                hide();
            } else {
                postDelayed(hideRunnable, delay);
            }
        }
        refresh();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onConnectivityChanged(ConnectivityChangedEvent event) {
        this.updateFavorite();
        setVideoResolution(getVideoMaxResolution(), false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both pending callbacks are cancelled, but autoHideTime is kept, so onAttachedToWindow
        // can resume the countdown.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        isAttached = false;
        removeCallbacks(progressTask);
        removeCallbacks(hideRunnable);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted to the seek bar's queue so the width animation runs after the pending layout pass
        // has measured the new size.
        seekBar2.post(new ControlsWidthAnimator(this, w));
    }

    public final int computeProgress(long position, long duration) {
        // Returns thousandths of the duration. For example, 30000 of 120000 gives 250. The unset
        // sentinel or a zero duration gives 0, so the division never sees zero.
        return (duration == -9223372036854775807L || duration == 0) ?  0 : (int)((position * 1000L) / duration);
    }

    @Override
    public void updateProgress() {
        if (!isShowing() || !isAttached) {
            return;
        }

        long duration;
        long position;

        CODESContentObject segment;

        String durationStr;
        String positionStr;
        if(video != null && video.checkVideoType("linear")){
             segment = (CODESContentObject) App.instance.state.getServices().getContentRepository()
                     .getCurrent().j(null);
            // The visibility is written only when the seek bar's state differs, and the flag is
            // cleared either way, so later ticks skip this block until the flag is set again.
            if(needsVisibilityUpdate) {
                int visibility = (segment != null) ? VISIBLE : View.GONE;
                if (seekBar2.getVisibility() != visibility) {
                    seekBar2.setVisibility(visibility);
                    positionText.setVisibility(VISIBLE);
                    durationText.setVisibility(visibility);
                }
                needsVisibilityUpdate = false;
            }

             l.a.t_2 start = l.a.t_2.h(segment).f(CODESContentObject::getSegmentStartTime).f(StartTimeParser.INSTANCE);
             // The segment times are in seconds and are converted to milliseconds before use.
             TimeUnit unit = TimeUnit.SECONDS;
             long startL = (Long) start.f((l.a.j0.g_2<Long, Long>) unit::toMillis).j(0L);
             long endL = (Long) l.a.t_2.h(segment).f(CODESContentObject::getSegmentEndTime).f(EndTimeParser.INSTANCE)
                     .f(o -> unit.toMillis((Long) o)).j(0L);
             long durL = (Long) l.a.t_2.h(segment).f(CODESContentObject::getSegmentDuration).f(DurationParser.INSTANCE)
                     .f(o -> unit.toMillis((Long) o)).j(0L);

             duration = durL;
             positionStr = UiUtils.formatTime12h(startL);
             durationStr = UiUtils.formatTime12h(endL);

             // The position is the wall-clock time elapsed since the segment started. For example,
             // 15 minutes after the start gives 900000 ms, and with a 3600000 ms duration the seek
             // bar shows 250.
             position = Calendar.getInstance().getTimeInMillis() - startL;
         }else {
             if (this.player == null)
                 position = 0;
            else position = player.getCurrentPosition();

             if (this.player == null)
                 duration = -9223372036854775807L;
             else duration = player.getDuration();

             durationStr = formatTime(duration);
             positionStr = formatTime(position);

             // Live video keeps the seek bar and duration INVISIBLE rather than GONE, so the
             // position text keeps its place in the layout.
             int visibility = (isLiveVideo(video)) ? View.INVISIBLE : View.VISIBLE;
             seekBar2.setVisibility(visibility);
             positionText.setVisibility(VISIBLE);
             durationText.setVisibility(visibility);
         }
        durationText.setText(durationStr);
        if(!isScrubbing) {
            // The live label set by updateProgressControls is not overwritten with a time.
            if(!isLiveVideo(this.video)){
                positionText.setText(positionStr);
            }
        }
        if (!isScrubbing) {
            seekBar2.setProgress(computeProgress(position, duration));
        }
        long bufferedPosition = player != null ? player.getBufferedPosition() : 0;
        // Buffered progress uses the same thousandths scale as the position, so both bars line up
        // on the same track.
        seekBar2.setSecondaryProgress(computeProgress(bufferedPosition, duration));

        // Removing the task before scheduling keeps at most one progress task queued, even when
        // updateProgress is called from refresh as well as from the task itself.
        removeCallbacks(progressTask);
        scheduleProgressUpdate(position,this.player);
    }

    @Override
    public void setVisibilityMode(int mode) {
        // Update visibility param and refresh the UI
        displayMode = mode;
        updateExitButton();
        updateResizeButton();
        updateSettingsButtons();
        updateFavorite();

        boolean showNormalModeButton = displayMode == DISPLAY_NORMAL && !isLinearPlayback();
        if (normalModeButton != null)
            normalModeButton.setVisibility(showNormalModeButton ? VISIBLE : View.GONE);

        updateVideoIcon();
        if (displayMode == 1)
            hide2();
    }

    /**
     * True when the controller reports more than one audio track or any subtitle track. This
     * decides whether the speed button is shown in a standard mode.
     */
    public boolean hasPlaybackOptions() {
        return (playbackControlsListener != null && ((VideoPlaybackController)playbackControlsListener).hasMultipleAudioTracks()) ||
                (playbackControlsListener != null && ((VideoPlaybackController)playbackControlsListener).hasSubtitleTracks());
    }

    /**
     * Hides immediately, without animation, and notifies the visibility listener. Both timers are
     * cancelled, and the sentinel stored in autoHideTime stops onAttachedToWindow from scheduling
     * another hide.
     */
    public final void hide2() {
        setVisibility(GONE);
        if (visibilityListener != null) {
            ((PlayerView) visibilityListener).onControlsVisibilityChanged(getVisibility());
        }
        removeCallbacks(progressTask);
        removeCallbacks(hideRunnable);
        autoHideTime = -9223372036854775807L;
    }

    @Override
    public void setAspectListener(AspectListener aspectListener) {
        this.aspectListener = aspectListener;
    }

    @Override
    public void setAssetsOptionsListener(AssetsOptionsListener assetsOptionsListener) {
        this.assetsListener = assetsOptionsListener;
    }

    @Override
    public void setControlsListener(PlaybackControlsListener playbackControlsListener) {
        this.playbackControlsListener = playbackControlsListener;
        setVideoResolution(getVideoMaxResolution(), false);
    }

    public void setFastForwardIncrementMs(int fastForwardIncrementMs) {
        this.fastForwardIncrementMs = fastForwardIncrementMs;
        updateProgressControls();
    }

    @Override
    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void setResetOrientationListener(ResetOrientationListener resetOrientationListener) {
        this.resetOrientationListener = resetOrientationListener;
    }

    public void setRewindDecrementMs(int rewindDecrementMs) {
        this.rewindDecrementMs = rewindDecrementMs;
        updateProgressControls();
    }

    @Override
    public void setSeekDispatcher(SeekDispatcher seekDispatcher) {
        // Null falls back to DefaultSeekDispatcher.INSTANCE. seekTo casts the stored dispatcher to
        // DefaultSeekDispatcher, so a dispatcher of any other type fails there.
        this.seekDispatcher = seekDispatcher == null ? DefaultSeekDispatcher.INSTANCE : seekDispatcher;
    }

    @Override
    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * When true, the settings, details and info buttons are hidden.
     */
    public final boolean hasActiveSegment() {
        return (Boolean) l.a.t_2.h(this.video).f(ItemPredicate.INSTANCE).j(Boolean.FALSE);
    }

    public final boolean isLiveChannel(){
        if( video != null && (video.checkVideoType("linear") || video.isLive()) ) {
            Integer platformId = AppConstants.PLATFORM_ID;
        }
        return false;
    }

    /**
     * True only for linear-type video watched from a guest account. That case disables seeking,
     * hides the seek thumb, the play/pause button and the audio and caption buttons, and shows the
     * segment title.
     */
    public final boolean isLinearPlayback(){
        return (this.video != null && this.video.checkVideoType("linear") &&
                AppConfig.accountManager.isGuest());
    }

    public int getLayoutId() {
        return R.layout.view_playback_control;
    }

    /**
     * Seeks inside the current media item through the dispatcher. It does nothing while no player
     * is attached.
     */
    public final void seekTo(long positionMs) {
        if( player != null) {
            int windowIndex = ((BasePlayer) this.player).getCurrentMediaItemIndex();
            ((DefaultSeekDispatcher) this.seekDispatcher).dispatchSeek(
                this.player,
                windowIndex,
                positionMs);
        }
    }

    protected ExtendedControlsView() {
        super(null, null, 0);
    }
}
