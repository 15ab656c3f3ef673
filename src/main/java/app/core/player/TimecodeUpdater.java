/*
 * Starts itself in the constructor by posting to the main looper, then reschedules every second
 * while its label stays attached, so detaching the view ends the loop.
 */
package app.core.player;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Shows the player's position as a time code (h:mm:ss) in a label, refreshed every second. */
public class TimecodeUpdater implements Runnable {
    public final Player player;
    public final TextView view;
    public final String playbackUrl;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TimecodeUpdater(Player player, TextView view, String playbackUrl) {
        this.player = player;
        this.view = view;
        this.playbackUrl = playbackUrl;
        handler.post(this);
    }

    @Override
    public void run() {
        // Truncates to whole seconds; 3725400 ms gives 3725 s, shown as 1:02:05.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
        view.setText(String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        // The check runs after the text is set, so one last update happens after detachment; hours
        // are not padded and can exceed 9.
        if (view.isAttachedToWindow()) handler.postDelayed(this, 1000L);
    }
}
