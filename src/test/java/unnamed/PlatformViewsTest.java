/*
 * Robolectric tests for PlatformViewsManager, driven through ChannelHandlerAdapter(0, m): creating
 * views from a registered factory, forwarding touches, setting direction and focus, and disposing.
 * Handle records the arguments and host it receives. Its dispose notes whether the manager still
 * lists view 1, then throws. JUnit builds a fresh instance per test, so every test starts from an
 * empty manager.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class PlatformViewsTest {
    /**
     * The log tag the manager writes its errors under, used to fetch them from ShadowLog.
     */
    static final String TAG = "PlatformViewsController2";
    Context ctx = RuntimeEnvironment.getApplication();
    PlatformViewsManager m = new PlatformViewsManager(ctx, new PlatformHelper(new View(ctx)));
    ChannelHandlerAdapter cha = new ChannelHandlerAdapter(0, m);

    /** Records what the adapter hands it; dispose throws. */
    class Handle implements PlatformViewHandle {
        View view = new View(ctx);
        Object args;
        FlutterViewHost host;
        boolean listed = true;

        public View getView() {
            return view;
        }

        public void onFlutterViewAttached(FlutterViewHost flutterView) {
            host = flutterView;
        }

        public void dispose() {
            listed = m.views.get(1) != null;
            throw new IllegalStateException("boom");
        }
    }

    /** Creates view id of type "t", RTL, whose factory returns h. */
    Handle create(int id, Handle h, ByteBuffer params) {
        // Each call registers a new factory under "t", replacing the previous one, so every Handle
        // gets its own factory.
        m.registry.entries.put("t", new PlatformViewFactoryBase(MethodCodecs.STANDARD) {
            public PlatformViewHandle create(Context context, int viewId, Object args) {
                h.args = args;
                return h;
            }
        });
        cha.createPlatformView(new CreateRequest(id, "t", View.LAYOUT_DIRECTION_RTL, params));
        return h;
    }

    @Test
    public void createDecodesArgsAndAttaches() {
        m.flutterView = new FlutterViewHost(ctx);
        // The factory receives the params already decoded into a Map. The RTL direction from the
        // request is applied to the view, and the current flutterView is handed to
        // onFlutterViewAttached.
        Handle h = create(1, new Handle(), ByteBuffer.wrap("{\"url\":\"x\"}".getBytes(UTF_8)));
        assertEquals("x", ((Map) h.args).get("url"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, h.view.getLayoutDirection());
        assertSame(m.flutterView, h.host);

        // With no flutterView the attach callback is not made, and null params decode to null
        // args.
        m.flutterView = null;
        Handle bare = create(2, new Handle(), null);
        assertNull(bare.args);
        assertNull(bare.host);
    }

    @Test
    public void createErrors() {
        // Type "map" has no registered factory, so creation throws.
        assertThrows(IllegalStateException.class, () -> cha.createPlatformView(new CreateRequest(1, "map", 0, null)));
        Handle h = new Handle();
        h.view = null;
        // A factory whose handle returns a null view also throws, and nothing is stored in
        // `views`.
        assertThrows(IllegalStateException.class, () -> create(1, h, null));
        assertEquals(0, m.views.size());
    }

    @Test
    public void touchScaledByDensity() {
        View v = create(1, new Handle(), null).view;
        MotionEvent[] got = new MotionEvent[1];
        v.setOnTouchListener((view, e) -> (got[0] = e) != null);
        Object coords = Arrays.asList(Arrays.asList(0.0, 0.5, 0.1, 3.0, 2.0, 3.0, 2.0, 10.0, 5.0));
        Object props = Arrays.asList(Arrays.asList(7, 1));
        // The last argument, 99, is not a tracked motion-event id, so a new MotionEvent is built.
        // The entries 10.0 and 3.0 arrive as x 20 and tool-major 6, while pressure 0.5 passes
        // unscaled. The pointer id 7 comes from props.
        cha.sendTouchEvent(new TouchPacket(1, 4L, 9L, 0, 1, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0, 99));
        assertEquals(7, got[0].getPointerId(0));
        assertEquals(20f, got[0].getX(), 0);
        assertEquals(6f, got[0].getToolMajor(), 0);
        assertEquals(0.5f, got[0].getPressure(), 0);

        MotionEvent orig = MotionEvent.obtain(1, 2, 2, 100, 50, 0);
        // Tracking the event gives it an id. Sending that id makes the view receive the very same
        // MotionEvent object, with its x moved from 100 to the scaled 20.
        long id = m.motionTracker.track(orig).id;
        cha.sendTouchEvent(new TouchPacket(1, 4L, 9L, 0, 1, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0, id));
        assertSame(orig, got[0]);
        assertEquals(20f, orig.getX(), 0);
    }

    @Test
    public void directionAndFocus() {
        View v = create(1, new Handle(), null).view;
        cha.setViewDirection(1, View.LAYOUT_DIRECTION_LTR);
        assertEquals(View.LAYOUT_DIRECTION_LTR, v.getLayoutDirection());
        v.setFocusableInTouchMode(true);
        assertTrue(v.requestFocus());
        cha.clearViewFocus(1);
        assertFalse(v.isFocused());
    }

    @Test
    public void disposeRemovesLogsAndReleases() {
        Handle h = create(1, new Handle(), null);
        new FrameLayout(ctx).addView(h.view);
        WrapperLayout wrapper = new WrapperLayout(ctx);
        new FrameLayout(ctx).addView(wrapper);
        m.wrappers.put(1, wrapper);
        m.activeIds.add(1);
        // Disposal detaches the view from its parent and logs the exception dispose threw instead
        // of propagating it. It also releases and detaches the wrapper and clears both `wrappers`
        // and `activeIds`.
        cha.disposePlatformView(1);
        assertFalse(h.listed);
        assertNull(h.view.getParent());
        assertEquals("boom", ShadowLog.getLogsForTag(TAG).get(0).throwable.getMessage());
        assertTrue(wrapper.released);
        assertNull(wrapper.getParent());
        assertEquals(0, m.wrappers.size());
        assertTrue(m.activeIds.isEmpty());
    }

    @Test
    public void unknownIdsOnlyLogged() {
        // Id 5 is active but has no view: each of the four calls logs one entry, and disposal
        // still removes the id from `activeIds`.
        m.activeIds.add(5);
        cha.sendTouchEvent(new TouchPacket(5, 0L, 0L, 0, 0, null, null, 0, 0, 0f, 0f, 0, 0, 0, 0, 0));
        cha.setViewDirection(5, 1);
        cha.clearViewFocus(5);
        cha.disposePlatformView(5);
        assertTrue(m.activeIds.isEmpty());
        assertEquals(4, ShadowLog.getLogsForTag(TAG).size());
    }
}
