/*
 * Counts down a session on a product offering screen. Each tick shows the whole seconds left. On
 * finish it expires free-to-play, passes any playback state to VastPreprocessorConsumer and
 * applies the owner's cue fallback.
 */
package app.offering.ui;

import android.os.CountDownTimer;

import app.player.control.PlaybackController;
import app.core.session.AppConfig;
import app.ui.helpers.AppUtils;

import java.util.concurrent.TimeUnit;

import l.a.t_2;

public class SessionTimer
      extends CountDownTimer {

	public final ProductOfferingFragment owner;

	public SessionTimer(ProductOfferingFragment owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {

		// The expiry notice appears only while the owner is resumed; the steps after it run either
		// way.
		if (owner.isResumed()) {
			AppUtils.showTimeExpired(owner.getContext());
		}

		AppConfig.instance.expireFreeToPlay();

		t_2 t_ = owner.getPlaybackOptional().f(PlaybackController::getPlaybackState);

		VastPreprocessorConsumer consumer = VastPreprocessorConsumer.INSTANCE;

		Object preprocessor = t_.a;

		if (preprocessor != null) {
			consumer.accept(preprocessor);
		}

		owner.applyCueOrFallback();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// toSeconds truncates, so 4999 ms shows as 4.
		owner.updateFeaturedText(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
	}
}
