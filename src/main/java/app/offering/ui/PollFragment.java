/*
 * Shows a poll cue whose title, description and prompt text come from the poll in the cue's
 * packages. While the fragment is resumed, EventBus events record the chosen answer and replace
 * the poll content. The first selection reveals the prompt. A click then submits the choice with
 * the current video to the playback session tracker and routes to the choice's link, its first
 * package, or the cue fallback. Without a valid submission, a completed or failed correct-answer
 * poll in results mode shows an animated state banner when the theme enables it.
 */
package app.offering.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Poll;
import com.prinorix.entity.cues.PollChoice;
import com.prinorix.entity.cues.additional.PollSubmission;
import com.otty.androidtv.R;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.analytics.FirebaseAnalyticsTracker;
import app.config.links.DeepLinkHandler;
import app.config2.AppTheme;
import app.core.events.PollChoiceSelectedEvent;
import app.core.events.PollUpdatedEvent;
import app.playback.ads.PlaybackController;
import app.core.session.AppConfig;
import app.ui.helpers.AppUtils;
import app.core.util.ActivityDataMapper;
import app.tv.style.TextStyleProvider.TextStyle;

import l.a.t_2;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;
public class PollFragment
      extends OfferingBaseFragment {

	public TextView titleView;
	public TextView subtitleView;
	public View completionView;
	/**
	 * Sized in onViewCreated to 70% of the screen width.
	 */
	public ImageView stateOverlayImage;

	/**
	 * Used as list index 0, the cue's first package.
	 */
	private static final int NO_VALUE = 0;

	/**
	 * Latest choice from PollChoiceSelectedEvent; while it is null, onPromptClicked takes the
	 * no-submission route.
	 */
	public PollChoice selectedChoice = null;

	/**
	 * Set in onCueReady; null until content has been rendered once.
	 */
	public Poll poll;

	public boolean gamificationEnabled;

	@Override
	public View onCreateView(
	      LayoutInflater inflater,
	      ViewGroup container,
	      Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_cue_poll, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Boolean.TRUE.equals turns a null or absent theme flag into false; the flag is read once
		// per creation.
		gamificationEnabled = Boolean.TRUE.equals(
			      theme.f(AppTheme::isShowResultsPollStateOverlay).j(false)
		);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		titleView = view.findViewById(R.id.view_title);
		subtitleView = view.findViewById(R.id.view_subtitle);

		completionView = view.findViewById(R.id.completionView);
		stateOverlayImage = view.findViewById(R.id.stateOverlayImage);
		// For a 1920 px wide screen the overlay width becomes 1344 px; it is set on the layout
		// params before layout.
		stateOverlayImage.getLayoutParams().width = (int) (ActivityDataMapper.getScreenWidth() * 0.7f);

		TextStyle titlePollStyle = App.instance.appComponent.getTextStyles().getPollStyle();
		TextStyle textPollStyle = App.instance.appComponent.getTextStyles().getPollStyle();

		titleView.setTypeface(titlePollStyle.typeface);
		// The title is 1.25 times the poll text size, truncated to an int: 20sp gives 25, and 18sp
		// gives 22, not 22.5.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (titlePollStyle.textSize * 1.25));
		titleView.setTextColor(textColor);

		// Left and right margins are half the spacing, the top margin is 30dp plus the spacing,
		// and the bottom margin is 0.
		ActivityDataMapper.setMargins(titleView, spacing / 2, AppUtils.dpToPx(30f) + spacing, spacing / 2, 0);

		subtitleView.setTypeface(titlePollStyle.typeface);
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textPollStyle.textSize);
		// The subtitle uses the text color at 80% alpha.
		subtitleView.setTextColor(AppUtils.withAlpha(textColor, 0.8f));

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onItemSelected(PollChoiceSelectedEvent event) {

		// The choice is stored even when the prompt is already showing, so the last selection
		// wins.
		selectedChoice = event.choice;

		// The slide-up runs only on the first reveal; the getView check skips the animation when
		// no view exists.
		if (promptButton.getVisibility() != View.VISIBLE && getView() != null) {
			promptButton.setVisibility(View.VISIBLE);
			promptButton.startAnimation(AnimationUtils.loadAnimation(getView().getContext(), R.anim.slide_up));
		}
	}

	@Override
	public void onResume() {

		super.onResume();

		// Registered only while resumed, paired with onPause, so events posted while paused are
		// not received.
		EventBus.getDefault().register(this);

	}

	@Override
	public void onPause() {

		super.onPause();

		EventBus.getDefault().unregister(this);

	}

	/**
	 * Applies a pushed poll only when the current sync cue is a poll with at least one package,
	 * replacing the first package and re-rendering when the content differs.
	 */
	@Subscribe
	public void onPollUpdated(PollUpdatedEvent event) {

		t_2 t_ = getPlaybackOptional()
			      .f(PlaybackController::getCurrentSyncCue);

		Cue cue = (Cue) t_.j(null);

		if (cue == null || !"poll".equals(cue.getCueType()) || cue.getPackages().isEmpty()) {
			return;
		}

		CODESContentObject poll = (CODESContentObject) event.content;

		CODESContentObject packageZero = (CODESContentObject) cue.getPackages().get(NO_VALUE);

		// Equal content is ignored, so repeated identical updates do not re-render the views.
		if (!poll.equals(packageZero)) {
			cue.getPackages().set(NO_VALUE, poll);
			onCueReady();
		}
	}

	@Override
	public void onCueReady() {

		t_2 t_;

		t_ = getPackages();

		Object contentObject = t_.a;

		// Nothing is rendered while the packages yield no value.
		if (contentObject != null) {
			poll = ((Poll) contentObject);
			titleView.setText(poll.getName());
			subtitleView.setText(poll.getDescription());
			promptButton.setText(poll.getPrompt());

			// In results mode the prompt is shown at once, without waiting for a selection.
			if ("results".equals(poll.getPollMode())) {
				promptButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onServiceReady() {

		Timber.d("update content");

		t_2
			      t_ = getPlaybackOptional();

		ProductOptionalBinder binder = new ProductOptionalBinder(this);

		Object controller = t_.a;

		// Nothing happens while the fragment is not bound to a controller.
		if (controller != null) {
			binder.accept(controller);
		}
	}

	@Override
	public void showCueDetails() {

		super.showCueDetails();

		FirebaseAnalyticsTracker
			      service = (FirebaseAnalyticsTracker) App.instance.appComponent.getAnalytics();

		// Logged after the base behaviour has run.
		service.logEvent(R.string.event_poll_cancelled);
	}

	@Override
	public void onPromptClicked(View view) {

		// Submission needs both the poll and the selected choice to carry non-empty primary ids;
		// otherwise routing runs with a null choice.
		if (poll != null && selectedChoice != null && !TextUtils.isEmpty(poll.getPrimaryId()) &&
		    !TextUtils.isEmpty(selectedChoice.getPrimaryId())) {

			t_2<? extends PlaybackController> playback = getPlaybackOptional();

			// Null when not bound, so the submission may carry no video.
			Video video = (Video) playback.f(PlaybackController::getVideo).j(null);

			PollSubmission submission = new PollSubmission(poll, selectedChoice, video);

			Long preroll = AppConfig.instance.getFreeToPlayRemaining();

			// Takes this branch when the user holds the poll's permissions and one of these holds:
			// the poll opts out of free-to-play, free-to-play is off, no remaining value exists,
			// or the remaining value is at least 0. For example, free-to-play on with -1 remaining
			// sends a normal poll to the else branch.
			if (App.instance.appComponent.getPermissionManager().hasPermissions(poll.getRequiredPermissions()) &&
			    (poll.isDisableFreeToPlay() ||
			     !AppConfig.instance.isFreeToPlay() ||
			     preroll == null ||
			     preroll >= 0L)
					) {

				Object preprocessor = getPlaybackOptional()
					      .f(PlaybackController::getSessionTracker)
					      .a;

				// The session tracker is used as a VastRepository to submit the poll.
				if (preprocessor != null) {
					((app.config.VastRepository) preprocessor).submitPoll(submission);
				}
			} else {

				t_2 preprocessorOptional = getPlaybackOptional()
						.f(PlaybackController::getSessionTracker);

				PollSubmissionConsumer submitter = new PollSubmissionConsumer(submission);

				Object preprocessor = preprocessorOptional.a;

				// The submission goes through PollSubmissionConsumer with the same tracker.
				if (preprocessor != null) {
					submitter.accept(preprocessor);
				}
			}

			// Routing runs whether or not a tracker was available to submit to.
			handleChoice(selectedChoice);

		} else {
			handleChoice(null);
		}
	}

	public final void handleChoice(@Nullable PollChoice choice) {
		// A choice routes by priority: its non-empty link, then its first package if non-null,
		// otherwise the cue fallback.
		if (choice != null) {

			if (!TextUtils.isEmpty(choice.getLink())) {
				((FirebaseAnalyticsTracker) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_poll_route_link);
				DeepLinkHandler.openLink(choice.getLink());
			} else if (!choice.getPackages().isEmpty() && choice.getPackages().get(0) != null) {
				((FirebaseAnalyticsTracker) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_poll_route_object);
				DeepLinkHandler.openObject((CODESContentObject) choice.getPackages().get(0));
			} else {
				applyCueOrFallback();
			}

		} else if (gamificationEnabled &&
		           (poll != null &&
		            poll.isMode("results") &&
		            poll.isType("correct_answer") &&
		            (poll.isState("completed") || poll.isState("failed"))
		           )
		) {

			String
				      pollState = poll.getPollState();

			completionView.setVisibility(View.VISIBLE);

			android.graphics.drawable.Drawable
				      placeholderDrawable = AppUtils.getDrawableByName(getContext(), String.format("gamification_banner_%s", pollState));

			if (placeholderDrawable != null) {
				stateOverlayImage.setImageDrawable(placeholderDrawable);
			}

			// The banner starts at twice its size and shrinks to normal over 200 ms after a 100 ms
			// delay; the listener then schedules the end step.
			stateOverlayImage.setScaleX(2.0f);
			stateOverlayImage.setScaleY(2.0f);
			stateOverlayImage.setVisibility(View.VISIBLE);
			stateOverlayImage.animate()
				      .scaleX(1.0f)
				      .scaleY(1.0f)
				      .setStartDelay(100)
				      .setInterpolator(new FastOutSlowInInterpolator())
				      .setDuration(200)
				      .setListener(new PollAnimationListener(this))
				      .start();
		} else {
			applyCueOrFallback();
		}
	}
}
