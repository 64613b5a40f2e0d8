/*
 * Stand-in for Flutter's PlatformViewTouch: a touch Dart sends to a platform view, with the fields of
 * MotionEvent.obtain and the id of the original event, if one is tracked.
 */
package unnamed;

public final class TouchPacket {
    public final int viewId;
    public final Number downTime;
    public final Number eventTime;
    public final int action;
    public final int pointerCount;
    /** A list of [pointer id, tool type] lists. */
    public final Object rawPointerProperties;
    /** A list of nine-Double lists: orientation, pressure, size, toolMajor/Minor, touchMajor/Minor, x, y. */
    public final Object rawPointerCoords;
    public final int metaState;
    public final int buttonState;
    public final float xPrecision;
    public final float yPrecision;
    public final int deviceId;
    public final int edgeFlags;
    public final int source;
    public final int flags;
    public final long motionEventId;

    public TouchPacket(int viewId, Number downTime, Number eventTime, int action, int pointerCount,
            Object rawPointerProperties, Object rawPointerCoords, int metaState, int buttonState, float xPrecision,
            float yPrecision, int deviceId, int edgeFlags, int source, int flags, long motionEventId) {
        this.viewId = viewId;
        this.downTime = downTime;
        this.eventTime = eventTime;
        this.action = action;
        this.pointerCount = pointerCount;
        this.rawPointerProperties = rawPointerProperties;
        this.rawPointerCoords = rawPointerCoords;
        this.metaState = metaState;
        this.buttonState = buttonState;
        this.xPrecision = xPrecision;
        this.yPrecision = yPrecision;
        this.deviceId = deviceId;
        this.edgeFlags = edgeFlags;
        this.source = source;
        this.flags = flags;
        this.motionEventId = motionEventId;
    }
}
