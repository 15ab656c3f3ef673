package app.core.config.sessions;

import androidx.lifecycle.MutableLiveData;

import com.prinorix.entity.CODESContentObject;

import java.util.LinkedHashMap;
import java.util.Map;

import l.a.t_2;

/**
 * The app's playback sessions. In SINGLE mode (the TV app's) one session plays at a time and every
 * screen attaches to it, whatever session id it holds; in MULTIPLE mode (showcase rows) each id has
 * its own session. Also what content plays now, for the rows that mark it.
 */
public class PlaybackSessions {

    public enum Mode {SINGLE, MULTIPLE}

    public static final String SINGLE_SESSION_ID = "single";

    public Mode mode = Mode.SINGLE;
    public final Map<String, PlaybackSession> sessions = new LinkedHashMap<>();
    public final MutableLiveData<CODESContentObject> currentContentData = new MutableLiveData<>();
    public PlaybackSession singleSession;

    public Mode getMode() {
        return mode;
    }

    /** The one session of SINGLE mode, made with its controller on first use. */
    public PlaybackSession getSingleSession() {
        if (singleSession == null) {
            singleSession = new PlaybackSession(SINGLE_SESSION_ID, new app.playback.ads.PlaybackController(false));
        }
        return singleSession;
    }

    /** The session of the id, or null when there is none. */
    public PlaybackSession getSession(String id) {
        return id == null ? null : sessions.get(id);
    }

    /** Opens (or gives back) the session of the id; in SINGLE mode that is the single session. */
    public PlaybackSession openSession(String id, boolean isLive) {
        if (mode == Mode.SINGLE) return getSingleSession();
        PlaybackSession session = sessions.get(id);
        if (session == null) {
            session = new PlaybackSession(id, new app.playback.ads.PlaybackController(isLive));
            sessions.put(id, session);
        }
        return session;
    }

    /** The session playing now: the single one, else the last opened. */
    public PlaybackSession getCurrentSession() {
        if (mode == Mode.SINGLE) return singleSession;
        PlaybackSession last = null;
        for (PlaybackSession session : sessions.values()) last = session;
        return last;
    }

    public t_2<CODESContentObject> getCurrentContent() {
        PlaybackSession session = getCurrentSession();
        return t_2.h(session == null ? null : session.getController().getVideo());
    }

    public MutableLiveData<CODESContentObject> getCurrentContentData() {
        return currentContentData;
    }

    /** The content playing now changed (a video opened, or playback ended with null). */
    public void onContentChanged(CODESContentObject content) {
        currentContentData.postValue(content);
    }

    /** Ends the current session: its controller is destroyed, its cues closed, and the next playback makes a new one. */
    public void release() {
        PlaybackSession session = getCurrentSession();
        if (session == null) return;
        session.getController().destroy();
        session.getController().getPlaybackState().close();
        if (session == singleSession) singleSession = null;
        sessions.values().remove(session);
        onContentChanged(null);
    }
}
