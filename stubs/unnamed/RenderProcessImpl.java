/* Stand-in for androidx.webkit's WebViewRenderProcessImpl: the app-side peer of one WebView renderer. */
package unnamed;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class RenderProcessImpl {
    public final WebViewRendererBoundaryInterface renderer;

    public RenderProcessImpl(WebViewRendererBoundaryInterface renderer) {
        this.renderer = renderer;
    }
}
