/* The delayed clipboard task (index 9): clears the clipboard if it still holds the copied value. */
package unnamed;

import android.content.ClipboardManager;

import com.galrovex.cloud.MainActivity;

public final class ClipboardClearTask implements Runnable {
    public final ClipboardManager clipboard;
    public final int index;
    public final String value;

    public ClipboardClearTask(ClipboardManager clipboard, int index, String value) {
        this.clipboard = clipboard;
        this.index = index;
        this.value = value;
    }

    @Override
    public void run() {
        MainActivity.clearClipboardIfMatches(clipboard, value);
    }
}
