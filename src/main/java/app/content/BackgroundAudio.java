package app.content;

import android.app.ActivityManager;

/** Whether the app runs in the background (no screen of it in front), where only audio goes on. */
public final class BackgroundAudio {
    private BackgroundAudio() {
    }

    public static boolean isInBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
