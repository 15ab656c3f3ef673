/*
 * Builds a WebView in code and loads the URL given under PARAM_URL; with no arguments or no URL
 * the view stays blank.
 */
package app.core.ui.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/** A web page ("param_url") inside the app; back goes back in the page's history first. */
public class WebViewFragment extends Fragment {
    public static final String PARAM_URL = "param_url";

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        // A WebViewClient keeps links that the page opens inside this WebView instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() != null ? getArguments().getString(PARAM_URL) : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
