/*
 * Computes a flag per video: true when the player config's skip-preroll-on-resume setting holds
 * and the video has a positive resume position, or when it uses the showcase player with showcase
 * preroll disabled.
 */
package app.config;

import com.prinorix.entity.Video;

import app.config2.AppConfig;
import app.video.VideoUtils;

import l.a.j0.g_2;

public final class PrerollRequiredMapper implements g_2 {

  public final VastRepository manager;

  public PrerollRequiredMapper(VastRepository manager) {
    this.manager = manager;
  }

  @Override
  public Object apply(Object item) {
    Video video = (Video) item;
    // && binds before ||, so the showcase test alone can make the result true.
    return (Boolean) ConfigManager
        .getPlayerConfig()
        .f(AppConfig::isAdsSkipPrerollOnResume)
        .j(Boolean.FALSE) && VideoUtils.getResumePosition(video) > 0L || (video.isUsingShowcasePlayer()
        && !video.isShowcasePrerollEnabled());
  }
}
