/* Stand-in for Flutter's MotionEventTracker.MotionEventId: the id a tracked touch event is recorded under. */
package unnamed;

public final class MotionEventId {
    public final long id;

    public MotionEventId(long id) {
        this.id = id;
    }
}
