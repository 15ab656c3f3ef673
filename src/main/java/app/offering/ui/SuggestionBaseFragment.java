package app.offering.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.RoundRectLayout;

import app.config2.AppTheme;
import app.core.ui.PlayerScreen;
import app.core.ui.contract.SuggestionsProvider;
import app.playback.ads.PlaybackController;
import app.tv.style.TextStyleProvider;
import app.ui.helpers.AppUtils;
import l.a.t_2;

/**
 * The screen after a video: the next video with the countdown to it, and buttons to continue with
 * it, watch the video again, go back to the menu or home. It registers with the controller as its
 * suggestions screen while resumed.
 */
public abstract class SuggestionBaseFragment extends PlaybackFragment<PlaybackController> implements View.OnClickListener {
    public t_2<AppTheme> displayConfig = themeOptional;
    public TextStyleProvider.TextStyle textStyle = textStyles.getButtonStyle();
    public int textColor;
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeLabel;
    public RoundRectLayout layout;
    /** The screen hosting the player, closed when the viewer leaves from here. */
    public t_2<PlayerScreen> playerScreen = (t_2<PlayerScreen>) t_2.b;

    /** Tells this screen the next video and the suggestions. */
    public static class SuggestionsCallback implements SuggestionsProvider.SuggestionListener {
        public final SuggestionBaseFragment fragment;

        public SuggestionsCallback(SuggestionBaseFragment fragment) {
            this.fragment = fragment;
        }

        public void showSuggestions(Video next, CODESContentObject[] suggestions) {
            fragment.showNext(next);
        }
    }

    public abstract void bindViews(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textColor = displayConfig.f(AppTheme::getTextColorValue).j(0xFFFFFFFF);
        Object parent = getParentFragment();
        if (parent instanceof PlayerScreen) {
            playerScreen = t_2.h((PlayerScreen) parent);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.suggestion_title);
        subtitleView = view.findViewById(R.id.suggestion_subtitle);
        layout = view.findViewById(R.id.suggestion_layout);
        if (layout != null) adjustLayoutHeight(layout);
        bindViews(view);
    }

    @Override
    public void onPlaybackReady(PlaybackController playback) {
        playback.setSuggestionListener(new SuggestionsCallback(this));
    }

    @Override
    public void onPause() {
        if (playback != null && bound) {
            playback.setSuggestionListener(null);
        }
        super.onPause();
    }

    public void showNext(Video next) {
        if (subtitleView != null) {
            subtitleView.setText(next == null ? "" : next.getName());
        }
    }

    public void setTimeLabel(TextView label) {
        timeLabel = label;
    }

    /** The seconds left before the next video plays. */
    public void updateTime(int reminderSeconds) {
        if (timeLabel != null) timeLabel.setText(String.valueOf(reminderSeconds));
        if (titleView != null) titleView.setText(getString(R.string.suggestion_next_in, reminderSeconds));
    }

    public void setTitleVisible(boolean visible) {
        if (titleView != null) titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSubtitleVisible(boolean visible) {
        if (subtitleView != null) subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The buttons' panel is 130 dp high. */
    public void adjustLayoutHeight(RoundRectLayout layout) {
        layout.getLayoutParams().height = AppUtils.dpToPx(130.0F);
    }

    /** The video size changed: the panel is laid out again. */
    public void updateLayoutForMode() {
        if (layout != null) {
            adjustLayoutHeight(layout);
            layout.requestLayout();
        }
    }

    /** Back to the menu: playback ends and its screen closes. */
    public void onReturnToMenu() {
        PlayerScreen screen = playerScreen.a;
        if (screen != null) screen.onPlaybackFinished();
    }

    @Override
    public void onClick(View v) {
        PlaybackController controller = getPlaybackOptional().a;
        int id = v.getId();
        if (id == R.id.view_continue_watching) {
            if (controller != null) controller.playNextVideoByClick();
        } else if (id == R.id.view_rewind) {
            if (controller != null) controller.rewindCurrentVideo();
        } else if (id == R.id.btnHome) {
            if (controller != null) controller.onHomePressed();
        }
    }
}
