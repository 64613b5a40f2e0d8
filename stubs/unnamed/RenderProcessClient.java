/* Stand-in for androidx.webkit's WebViewRenderProcessClient: told when a WebView's renderer hangs or recovers. */
package unnamed;

import android.webkit.WebView;

public interface RenderProcessClient {
    void onRenderProcessResponsive(WebView view, RenderProcessImpl renderer);

    void onRenderProcessUnresponsive(WebView view, RenderProcessImpl renderer);
}
