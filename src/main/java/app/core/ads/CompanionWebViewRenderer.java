package app.core.ads;

import android.webkit.WebView;

import app.core.ui.playback.ads.CompanionRenderer;

/** Shows a companion ad's page in a web view over the player, talking to it through a bridge. */
public class CompanionWebViewRenderer implements CompanionRenderer {
    public WebView webView;
    public CompanionBridge bridge;

    /** The companion is done: its page goes. */
    public void dismiss() {
        if (webView != null && webView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) webView.getParent()).removeView(webView);
        }
        webView = null;
        bridge = null;
    }
}
