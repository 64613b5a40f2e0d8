/*
 * Stand-in for androidx.webkit's peer-creating lambda: makes the RenderProcessImpl peer of a boundary
 * renderer when the renderer has none yet.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class PeerCreator implements Callable<Object> {
    private final IsomorphicObjectBoundaryInterface boundary;

    /** `kind` numbers the lambda (4: the render-process peer), the only one made here. */
    public PeerCreator(int kind, IsomorphicObjectBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public Object call() {
        return new RenderProcessImpl((WebViewRendererBoundaryInterface) boundary);
    }
}
