/*
 * Stand-in for Flutter's PlatformViewsController2: the platform views and their wrappers by id, the
 * active ids, the original touch events, the factory registry and the Flutter view, if attached.
 */
package unnamed;

import android.content.Context;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.MotionEvent;

import java.util.HashSet;

public class PlatformViewsManager {
    public final Context context;
    public final PlatformHelper registry;
    public final SparseArray views = new SparseArray();
    public final SparseArray wrappers = new SparseArray();
    public final HashSet activeIds = new HashSet();
    public final MotionTracker motionTracker = new MotionTracker();
    public FlutterViewHost flutterView;

    public PlatformViewsManager(Context context, PlatformHelper registry) {
        this.context = context;
        this.registry = registry;
    }

    /** Stand-in for Flutter's MotionEventTracker: keeps original events under an id until popped. */
    public static final class MotionTracker {
        private final LongSparseArray events = new LongSparseArray();
        private long nextId;

        /** Records the event under a new id, which travels to Dart and back with the touch. */
        public MotionEventId track(MotionEvent event) {
            MotionEventId id = new MotionEventId(nextId++);
            events.put(id.id, event);
            return id;
        }

        /** Hands back and forgets the event recorded under id; null when there is none. */
        public MotionEvent pop(MotionEventId id) {
            MotionEvent event = (MotionEvent) events.get(id.id);
            events.remove(id.id);
            return event;
        }
    }
}
