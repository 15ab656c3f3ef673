package app.playback.ads;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import l.a.j0.d;

/** Refreshes the playback service's notification after the playing state changed. */
public final class ServiceStateUpdate implements d<PlaybackController.PlaybackServiceRef> {
    public static final ServiceStateUpdate INSTANCE = new ServiceStateUpdate();

    @Override
    public void accept(PlaybackController.PlaybackServiceRef service) {
        ((PlaybackServiceImpl) service).updateNotification();
    }
}
