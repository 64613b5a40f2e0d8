/* Stand-in for androidx.webkit's WebViewRenderProcessImpl: the app-side peer of one WebView renderer. */
package unnamed;

import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class RenderProcessImpl {
    /** Peers of framework render-process objects; the boundary path keeps its peer in the renderer instead. */
    public static final WeakHashMap PEERS = new WeakHashMap();

    public final WebViewRendererBoundaryInterface renderer;

    public RenderProcessImpl(WebViewRendererBoundaryInterface renderer) {
        this.renderer = renderer;
    }
}
