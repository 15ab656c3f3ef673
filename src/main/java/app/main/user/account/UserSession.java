/*
 * Keeps the signed-in user and token in memory and in a private preferences file, with the user
 * stored as Gson JSON. reload fills the fields from the file and save writes them back, and both
 * post the user to DeviceUtils.UserSession.
 */
package app.main.user.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;

/**
 * The signed-in user and the token of that sign-in, kept in "prefs_session". Empty while nobody
 * is signed in.
 */
public class UserSession {
    public final SharedPreferences prefs;
    public UserInfo user;
    public String token;

    public UserSession(Context context) {
        this.prefs = context.getSharedPreferences("prefs_session", Context.MODE_PRIVATE);
    }

    public static UserInfo getCurrentUser() {
        return App.instance.sessionProvider.get().user;
    }

    public void reload() {
        token = prefs.getString("token", null);
        String json = prefs.getString("user", null);
        // A missing or empty "user" entry leaves user null.
        user = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfo.class);
        app.util.DeviceUtils.UserSession.postValue(user);
    }

    public void save(UserInfo user, String token) {
        this.user = user;
        this.token = token;
        app.util.DeviceUtils.UserSession.postValue(user);
        // Putting null removes the key, so clear leaves nothing stored.
        prefs.edit().putString("user", user == null ? null : new Gson().toJson(user)).putString("token", token).apply();
    }

    public void clear() {
        save(null, null);
    }
}
