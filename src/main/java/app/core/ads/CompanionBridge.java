package app.core.ads;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The bridge between a companion ad's page and the app: the page gets the device id and platform
 * and reports its events ("close", ...) to the listener.
 */
public class CompanionBridge {
    public final WebView webView;
    public final String url;
    public final String deviceId;
    public final DevicePlatform platform;
    public CompanionEventListener listener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CompanionBridge(WebView webView, String url, String deviceId, DevicePlatform platform) {
        this.webView = webView;
        this.url = url;
        this.deviceId = deviceId;
        this.platform = platform;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "CompanionBridge");
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public String getDeviceId() {
        return deviceId;
    }

    @JavascriptInterface
    public String getPlatform() {
        return platform.name();
    }

    @JavascriptInterface
    public void onEvent(String event) {
        if (listener != null) listener.onEvent(event);
    }
}
