/*
 * Base activity that logs its lifecycle and keeps a ShowRouter from creation until destruction. On
 * resume the router is pointed at this activity and attached to DeepLinkHandler, and on pause it
 * is paused. Orientation values go to updateOrientation, which only logs them.
 */
package app.playback;

import android.os.Bundle;

import app.config.ConfigManager;
import app.config2.AppTheme;
import app.config.links.DeepLinkHandler;
import app.core.ui.home.BaseActivity;

import l.a.t_2;
import timber.log.Timber;

public abstract class OrientationActivity extends BaseActivity {

    public t_2<AppTheme> userStream = ConfigManager.getDisplayConfig();
    public ShowRouter helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        helper = new ShowRouter();
        super.onCreate(savedInstanceState);
        Timber.Tree logger = Timber.asTree();
        logger.d("onCreate");
        userStream
                .f(AppTheme::isAssetsShowDetailsVisible)
                .j(Boolean.FALSE);
        // Value 6 is reported on create and resume, and 7 on pause.
        updateOrientation(6);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        helper = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        // The null checks cover lifecycle calls that arrive after onDestroy has cleared helper.
        if (helper != null)
            helper.pause();
        updateOrientation(7);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        if (helper != null) {
            helper.activity = this;
            DeepLinkHandler.attach(helper);
        }
        updateOrientation(6);
    }

    public final void updateOrientation(int orientation) {
        Timber.d("updateOrientation %s", orientation);
    }
}
