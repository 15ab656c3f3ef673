/*
 * Holds the current playback item in observable LiveData together with its object type, and can
 * restore a one-shot saved item from preferences. Changes go through setValue so observers see
 * each one, which under LiveData rules means calling from the main thread.
 */
package app.config;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.row.Gamification;

import app.prefs.Preferences;

public class PlaybackItemHolder {

  private final androidx.lifecycle.MutableLiveData<CODESContentObject> playbackItem;
  /**
   * Kept in step with the item's type name by setPlaybackItem and restoreLastPlaybackItem; null
   * when nothing is set.
   */
  public ObjectType objectType;

  public PlaybackItemHolder() {
    objectType = null;
    playbackItem = new androidx.lifecycle.MutableLiveData<>();
  }

  public l.a.t_2<CODESContentObject> getPlaybackItemMaybe() {
    return l.a.t_2.h(playbackItem.getValue());
  }

  public LiveData<CODESContentObject> getPlaybackItemLiveData() {
    return playbackItem;
  }

  public void restoreLastPlaybackItem() {
    String objectTypeString = Preferences.getPreferences().getString("last_playback_item_type", null);
    String objectToResumeJson = Preferences.getPreferences().getString("last_playback_item", null);
    // Both saved entries are cleared before use, so a save is restored at most once even if
    // parsing fails.
    Preferences.setLastPlaybackItemType(null);
    Preferences.setLastPlaybackItem(null);

    // With no saved type nothing is published and the current item stays; otherwise the JSON is
    // parsed into the model class found by type name.
    if (!TextUtils.isEmpty(objectTypeString)) {
      CODESContentObject playbackItem =
          (CODESContentObject) Entities.toClass(
              objectToResumeJson,
              ObjectType.findModelClassByTypename(objectTypeString));
      objectType = ObjectType.findObjectTypeByTypename(objectTypeString);
      this.playbackItem.setValue(playbackItem);
    }
  }

  public void setPlaybackItem(CODESContentObject codesContentObject) {
    // The type is refreshed on every call, even when the item is not republished.
    objectType = codesContentObject != null
        ? ObjectType.findObjectTypeByTypename(codesContentObject.getType())
        : null;
    // Null is always published, while an item equal to the current one is skipped to spare
    // observers a redundant update.
    if (codesContentObject == null || !codesContentObject.equals(playbackItem.getValue())) {
      playbackItem.setValue(codesContentObject);
    }
  }

  public void updateLastWatched(long milliseconds) {
    CODESContentObject contentItem = playbackItem.getValue();
    if (contentItem != null) {
      contentItem.setLastWatchedMillis(milliseconds);
      // Setting the same instance again is what notifies observers of the in-place change.
      playbackItem.setValue(contentItem);
    }
  }

  /**
   * Sets the state only when gamification data is present, but the item is published again
   * either way.
   */
  public void updateGamificationState(String state) {
    CODESContentObject contentItem = playbackItem.getValue();
    if (contentItem != null) {
      Object gamification = contentItem.getGamification().a;
      if (gamification != null) {
        ((Gamification) gamification).setState(state);
      }
      playbackItem.setValue(contentItem);
    }
  }

}
