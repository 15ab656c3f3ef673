package app.events;

/** Posted when the HDMI plug state changes; state 0 means unplugged. */
public class HdmiStateEvent {
    public final int state;

    public HdmiStateEvent(int state) {
        this.state = state;
    }
}
