/*
 * Holds a receiver and a filter for HDMI audio plug changes and call state changes, and turns each
 * broadcast into an event-bus post. The constructor only fills the filter and registers nothing;
 * registered is not set anywhere here.
 */
package app.core.system.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import org.greenrobot.eventbus.EventBus;

import app.events.HdmiStateEvent;
import app.events.PhoneStateEvent;

/**
 * The device broadcasts playback screens care about while they are resumed: HDMI plugged or
 * unplugged, and the phone's call state. Each is posted on the event bus.
 */
public class BroadcastRegistration {
    public final Context context;
    public final IntentFilter filter = new IntentFilter();
    public boolean registered;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant's equals is called, so a broadcast with a null action matches neither
            // branch and posts nothing.
            if (AudioManager.ACTION_HDMI_AUDIO_PLUG.equals(intent.getAction())) {
                // A missing plug state extra reads as 0.
                EventBus.getDefault().post(new HdmiStateEvent(intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0)));
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // A phone-state broadcast without the state extra is dropped rather than posted
                // with null.
                if (state != null) EventBus.getDefault().post(new PhoneStateEvent(state));
            }
        }
    };

    public BroadcastRegistration(Context context) {
        this.context = context;
        // The receiver checks the same two actions listed here; an action added here without a
        // branch there would be received and ignored.
        filter.addAction(AudioManager.ACTION_HDMI_AUDIO_PLUG);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    }
}
