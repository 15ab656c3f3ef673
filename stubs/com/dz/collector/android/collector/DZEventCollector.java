// Stand-in for the Datazoom video analytics collector (com.dz.collector.android.collector.DZEventCollector):
// it keeps the player and the session metadata it is given; nothing leaves the machine.
package com.dz.collector.android.collector;

import java.util.Map;

public class DZEventCollector {
    public static Map<String, Object> sessionMetadata;
    public Object player;
    public boolean recording;

    public static void setPlayerSessionCustomMetadata(Map<String, Object> metadata) {
        sessionMetadata = metadata;
    }

    public void setPlayer(Object player) {
        this.player = player;
    }

    public void startRecordingEvents(boolean record) {
        recording = record;
    }

    public void clearPlayerData() {
        sessionMetadata = null;
    }

    public void releasePlayer() {
        player = null;
        recording = false;
    }
}
