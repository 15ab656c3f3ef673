package app.events;

/** Posted when the phone call state changes, with a TelephonyManager EXTRA_STATE_* value. */
public class PhoneStateEvent {
    public final String state;

    public PhoneStateEvent(String state) {
        this.state = state;
    }
}
