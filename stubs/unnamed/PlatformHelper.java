/*
 * Stand-in for Flutter's MouseCursorPlugin on the app's Flutter view, which also keeps the
 * PlatformViewRegistry's factories (entries: view type to PlatformViewFactoryBase).
 */
package unnamed;

import android.view.PointerIcon;
import android.view.View;

import java.util.HashMap;

public final class PlatformHelper {
    public final View view;
    public final HashMap entries = new HashMap<>();

    public PlatformHelper(View view) {
        this.view = view;
    }

    /** Shows the system pointer icon for a Flutter SystemMouseCursors kind; unknown kinds get the arrow. */
    public void activateSystemCursor(String kind) {
        int type = switch (kind) {
            case "none" -> PointerIcon.TYPE_NULL;
            case "click" -> PointerIcon.TYPE_HAND;
            case "text" -> PointerIcon.TYPE_TEXT;
            case "verticalText" -> PointerIcon.TYPE_VERTICAL_TEXT;
            case "forbidden", "noDrop" -> PointerIcon.TYPE_NO_DROP;
            case "grab" -> PointerIcon.TYPE_GRAB;
            case "grabbing" -> PointerIcon.TYPE_GRABBING;
            case "alias" -> PointerIcon.TYPE_ALIAS;
            case "allScroll", "move" -> PointerIcon.TYPE_ALL_SCROLL;
            case "cell" -> PointerIcon.TYPE_CELL;
            case "contextMenu" -> PointerIcon.TYPE_CONTEXT_MENU;
            case "copy" -> PointerIcon.TYPE_COPY;
            case "help" -> PointerIcon.TYPE_HELP;
            case "precise" -> PointerIcon.TYPE_CROSSHAIR;
            case "wait" -> PointerIcon.TYPE_WAIT;
            case "zoomIn" -> PointerIcon.TYPE_ZOOM_IN;
            case "zoomOut" -> PointerIcon.TYPE_ZOOM_OUT;
            case "resizeLeft", "resizeRight", "resizeLeftRight", "resizeColumn" ->
                    PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW;
            case "resizeUp", "resizeDown", "resizeUpDown", "resizeRow" -> PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW;
            case "resizeUpLeft", "resizeDownRight", "resizeUpLeftDownRight" ->
                    PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW;
            case "resizeUpRight", "resizeDownLeft", "resizeUpRightDownLeft" ->
                    PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW;
            default -> PointerIcon.TYPE_ARROW;
        };
        view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), type));
    }
}
