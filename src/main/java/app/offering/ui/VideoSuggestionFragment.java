/*
 * Builds the phone-style video suggestion screen with image buttons and a small countdown label.
 * bindViews wires four image buttons, onViewCreated finds the time label and sets title and
 * subtitle visibility from the parent's videoSize, and updateTime writes the remaining seconds
 * into both labels. adjustLayoutHeight makes the layout taller for size 0 when the feature flag is
 * on, and a click on the small rewind button hands the controller to EndConsumer.
 */
package app.offering.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.playback.SimplePlaybackFragment;
import app.ui.helpers.AppUtils;
import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.otty.androidtv.R;

public class VideoSuggestionFragment extends SuggestionBaseFragment {
    /**
     * Found in onViewCreated after super.onViewCreated, so updateTime can only write to it once
     * the view exists.
     */
    public TextView timeLabel;

    @Override
    public void bindViews(View view) {
        // The resource values are passed as raw numbers; the two rewind buttons get the same
        // value.
        setupIButton(view, R.id.view_continue_watching, 2131230844);
        setupIButton(view, R.id.view_small_rewind, 2131231378);
        setupIButton(view, R.id.view_rewind, 2131231378);
        setupIButton(view, R.id.btnHome, 2131230941);
    }

    /**
     * Looks up the view, sets its image and routes its clicks to this fragment's onClick.
     */
    public final void setupIButton(View view, int viewId, int imageResource) {
        ImageView imageView = view.findViewById(viewId);
        imageView.setImageResource(imageResource);
        imageView.setOnClickListener(this);
    }

    @Override
    public void adjustLayoutHeight(RoundRectLayout layout) {
        super.adjustLayoutHeight(layout);

        // Only size 0 with the feature flag on changes the height: 90 + 40 + 40 = 170 dp,
        // converted to pixels after the base class has set its own height.
        if (App.instance.services.getFeatures().isEnabled() && getVideoSize() == 0) {
            ViewGroup.LayoutParams lParams = layout.getLayoutParams();
            lParams.height = AppUtils.dpToPx(90.0F + 40.0F + 40.0F);
        }
    }

    @Override
    public void updateTime(int reminderSeconds) {
        // The same seconds value goes into the title and the small label, so both show the
        // countdown.
        titleView.setText(String.valueOf(reminderSeconds));
        timeLabel.setText(String.valueOf(reminderSeconds));
    }

    public final int getVideoSize() {
        // Without a SimplePlaybackFragment parent the size is 2, which later shows both the title
        // and the subtitle.
        return getParentFragment() instanceof SimplePlaybackFragment ? ((SimplePlaybackFragment) getParentFragment()).videoSize : 2;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the small rewind is added here and needs field a
        // to hold a controller.
        super.onClick(v);
        if (v.getId() == R.id.view_small_rewind) {
            Object playback = getPlaybackOptional().a;
            if (playback != null) {
                EndConsumer.INSTANCE.accept(playback);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_suggestion, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        timeLabel = view.findViewById(R.id.view_small_time);
        // The label is handed to the base class as well, so its countdown also reaches this view.
        setTimeLabel(timeLabel);

        // Runs once when the view is created, so a later change of the parent's size is not picked
        // up here.
        updateVisibilityForSize();
    }

    public void updateVisibilityForSize() {
        // Size 0 shows only the title, 1 shows neither, 2 to 4 show both, and any other value
        // leaves visibility as it was.
        switch (getVideoSize()) {
            case 0:
                setTitleVisible(true);
                setSubtitleVisible(false);
                break;
            case 1:
                setTitleVisible(false);
                setSubtitleVisible(false);
                break;
            case 2:
            case 3:
            case 4:
                setTitleVisible(true);
                setSubtitleVisible(true);
                break;
        }
    }
}
