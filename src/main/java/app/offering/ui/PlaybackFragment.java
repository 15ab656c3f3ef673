/*
 * Base fragment that attaches a screen to a playback session's controller while resumed and
 * releases it on pause. When isLive is set, onResume binds the playback service and the controller
 * arrives in onServiceConnected; otherwise the session is looked up at once. Both paths store the
 * controller, set bound and call bind before onPlaybackReady. One broadcast registration held by
 * the app component is shared by every instance, and a static resumed counter keeps its receiver
 * registered until the last resumed playback fragment pauses. The session id comes from the
 * arguments or, failing that, from the parent fragment chain.
 */
package app.offering.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.core.config.sessions.PlaybackSession;
import app.core.config.sessions.PlaybackSessions;
import app.core.di.AppComponent;
import app.player.control.AudioOnlyPolicy;
import app.player.control.PlaybackController;
import app.core.system.broadcast.BroadcastRegistration;
import app.home.rows.SectionBaseFragment;

import l.a.t_2;
import timber.log.Timber;
public abstract class PlaybackFragment<T extends PlaybackController> extends SectionBaseFragment {

	/**
	 * True only between a successful controller lookup and the next pause or service disconnect;
	 * getPlaybackOptional exposes the controller only while this is set.
	 */
	public boolean bound = false;

	/**
	 * Chooses the service-binding path in onResume and onPause; set only in readSessionArgs, when
	 * the arguments hold a video and the session id is not a showcase id.
	 */
	public boolean isLive = false;

	public String sessionId;
	public T playback;

	/**
	 * Static, so shared by all instances: each onResume adds one and each onPause subtracts one.
	 * With two fragments resumed the count is 2; after one pauses it is 1 and the receiver stays
	 * registered.
	 */
	private static int resumedCount = 0;

	private void readSessionArgs(Bundle arguments) {

		// isNotShowcase below reads this id, or the parent chain's id when the argument is absent,
		// so the id must be stored first.
		this.sessionId = arguments.getString("key-session-id");

		if (isNotShowcase()) {

			Video video = (Video) arguments.getSerializable("param_video");

			if (video != null) {
				isLive = AudioOnlyPolicy.canPlayAudioOnly(video);
			}
		}

	}

	/**
	 * In SINGLE mode the sole session is returned whatever sessionId holds; otherwise the lookup
	 * uses the sessionId field directly rather than getSessionId.
	 */
	public PlaybackSession findPlayback() {

		PlaybackSessions playbackSessions = App.instance.appComponent.getPlaybackSessions();

		if (playbackSessions.getMode() == PlaybackSessions.Mode.SINGLE) {
			return playbackSessions.getSingleSession();
		} else {
			return playbackSessions
				      .getSession(sessionId);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Object arguments = t_2.h(getArguments()).a;

		// restoreArguments runs only when a non-null value comes back for the arguments.
		if (arguments != null) {
			restoreArguments((Bundle) arguments);
		}

	}

	@Override
	public void onResume() {

		super.onResume();

		// Counted before any branching so every resume is matched by the decrement in onPause.
		resumedCount++;

		Timber.d("onResume. SessionId: %s %s", getSessionId(), hashCode());

		Timber.d("activatePlayback. Session: %s %s", getSessionId(), hashCode());

		if (isLive) {
			// No controller is set here; it arrives later through serviceConnection.
			PlaybackServiceImpl.bind(getContext(), serviceConnection);
		} else {

			PlaybackSession entry = findPlayback();

			// With no matching session, bound stays false and onPlaybackReady is not called.
			if (entry != null) {
				playback = (T) entry.getController();
				bound = true;

				// bind runs before onPlaybackReady, so the callback always receives a controller
				// that is already bound.
				playback.bind();

				onPlaybackReady(playback);
			}
		}

		// The shared broadcast registration is created lazily on first use.
		AppComponent component = App.instance.appComponent;

		if (component.broadcastRegistration == null) {
			component.broadcastRegistration = new BroadcastRegistration(component.context);
		}

		BroadcastRegistration registration = component.broadcastRegistration;

		Context context = registration.context;

		if (context != null) {
			BroadcastReceiver receiver = registration.receiver;

			if (receiver != null) {
				IntentFilter filter = registration.filter;

				// The registered flag keeps a second resumed fragment from registering the same
				// receiver again; registration needs context, receiver and filter all non-null.
				if (filter != null && !registration.registered) {
					// From API 33, a receiver registered on a context must be declared exported or
					// not exported. This one is not exported.
					if (Build.VERSION.SDK_INT >= 33) {
						context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
					} else {
						context.registerReceiver(receiver, filter);
					}

					registration.registered = true;
				}
			}
		}

	}

	@Override
	public void onPause() {

		super.onPause();

		resumedCount--;

		Timber.d("onPause. SessionId: %s", getSessionId());
		Timber.d("deactivatePlayback. Session %s %s", getSessionId(), hashCode());

		// The playback field is kept after pause, so getVideo can still return the last video.
		if (bound && playback != null) {
			playback.unbind();
		}

		bound = false;

		if (isLive) {
			// Releases the connection bound in onResume; requireActivity throws
			// IllegalStateException if the fragment is no longer attached.
			requireActivity().unbindService(serviceConnection);
		}

		AppComponent component = App.instance.appComponent;

		// The same lazy creation as in onResume, so registration is never null below.
		if (component.broadcastRegistration == null) {
			component.broadcastRegistration = new BroadcastRegistration(component.context);
		}

		BroadcastRegistration registration = component.broadcastRegistration;

		Context context = registration.context;

		if (context != null) {
			BroadcastReceiver receiver = registration.receiver;

			// Unregistering only when flagged avoids the exception thrown for a receiver that is
			// not registered. It stays registered while another fragment is still resumed.
			if (receiver != null && registration.registered && resumedCount == 0) {
				context.unregisterReceiver(receiver);
				registration.registered = false;
			}
		}
	}

	public t_2<T> getPlaybackOptional() {
		// While not bound, the static t_2.b is returned instead of the controller.
		return bound ? t_2.h(playback) : (t_2<T>) t_2.b;
	}

	public String getSessionId() {

		// Filled at most once: when no id came from the arguments, the parent is tested with
		// PlaybackFragmentPredicate and its own getSessionId is used, which may climb further. If
		// the result stays null, the lookup repeats on the next call.
		if (sessionId == null) {
			sessionId = (String) t_2
				      .h(getParentFragment())
				      .a(PlaybackFragmentPredicate.INSTANCE)
				      .f(PlaybackFragmentCast.INSTANCE)
				      .f(PlaybackFragment::getSessionId)
				      .j(null);
		}

		return sessionId;
	}

	public Video getVideo() {
		return playback != null ? playback.getVideo() : null;
	}

	public void restoreArguments(Bundle arguments) {
		readSessionArgs(arguments);
	}

	/**
	 * Called from onResume or onServiceConnected once the controller is stored, bound is true and
	 * bind has run.
	 */
	public abstract void onPlaybackReady(T playback);

	/** A remote key for this screen; true when it was handled. */
	public boolean handleKeyEvent(android.view.KeyEvent event) {
		return false;
	}

	/**
	 * Used only on the live path; on connect it repeats the direct path's steps of lookup, store,
	 * bind and notify.
	 */
	public final ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			PlaybackServiceImpl.ServiceBinder binder = (PlaybackServiceImpl.ServiceBinder) service;

			PlaybackSession entry = findPlayback();

			if (entry != null) {
				playback = (T) entry.getController();
				bound = true;

				playback.bind();

				onPlaybackReady(playback);
			}

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the flag is cleared; the controller reference stays in playback.
			bound = false;
		}
	};

	/**
	 * True when no session id resolves or the id lacks the "showcase:" prefix: "showcase:42" gives
	 * false, while "abc" or null gives true.
	 */
	public final boolean isNotShowcase() {
		return getSessionId() == null || !getSessionId().startsWith("showcase:");
	}

}
