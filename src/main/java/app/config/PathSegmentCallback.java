/*
 * Finishes the remote deep-link branch of ConfigManager.applyConfiguration. It reads the fetched
 * content, maps its first item with LaunchParamsMapper using the link's last path segment, and
 * opens the result through DeepLinkHandler when there is one.
 */
package app.config;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.config.links.DeepLinkHandler;
import app.network.ContentCallback;
import app.network.NetworkCallback;
import timber.log.Timber;

public final class PathSegmentCallback implements NetworkCallback {
    public final String pathSegment;
    public final ConfigManager.Finishable callback;

    @Override
    public final void onResponse(ContentCallback response)
    {
        String pathSegment = this.pathSegment;
        ConfigManager.Finishable callback = this.callback;
        try {
            DataContent content = (DataContent) response.get();

            Object item = content.getFirstItem()
                    .f(new LaunchParamsMapper(pathSegment)).a;
            if (item != null) {
                DeepLinkHandler.openContent((CODESContentObject) item);
            }
        } catch (DataRequestException|ClassCastException e) {
            Timber.e(e);
        } finally {
            ((ConfigCompletion) callback).finish();
        }
    }

    public PathSegmentCallback(String str, ConfigManager.Finishable finishable) {
        this.pathSegment = str;
        this.callback = finishable;
    }
}
