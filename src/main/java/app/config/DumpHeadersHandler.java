/*
 * Copies the viewer country and client IP from a header-dump response into the shared App
 * instance, then broadcasts a HeadersEvent on the default EventBus whatever the outcome.
 */
package app.config;

import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.network.content.DumpHeadersContent;

import app.core.events.HeadersEvent;
import app.network.DataResult;
import app.network.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public final class DumpHeadersHandler implements ResponseCallback {

  public static final DumpHeadersHandler INSTANCE = new DumpHeadersHandler();

  @Override
  public void onResponse(DataResult data) {
    DumpHeadersContent headersContent = null;
    try {
      // Any exception from here on, a failed cast included, is swallowed, so fields set before the
      // failure stay set and the event still posts, possibly with null content.
      headersContent = (DumpHeadersContent) data.get();

      if (headersContent != null && headersContent.getHeaders() != null) {
        if (!TextUtils.isEmpty(headersContent.getHeaders().getViewerCountry())) {
          App.instance.viewerCountry = headersContent.getHeaders().getViewerCountry().toLowerCase();
        }

        if (!TextUtils.isEmpty(headersContent.getHeaders().getXForwarderFor())) {
          // Only the first entry is kept: "A, B" yields "A". The separator includes the space, so
          // "A,B" stays one entry.
          String[] splitIp = headersContent.getHeaders().getXForwarderFor().split(", ");

          if (splitIp.length > 0 && !splitIp[0].isEmpty()) {
            App.instance.ipAddress = splitIp[0];
          }
        }
      }
    } catch (Exception e) {

    }

    // Subscribers get a null payload when the result had no content or could not be read.
    EventBus.getDefault().post(new HeadersEvent(headersContent));
  }

}
