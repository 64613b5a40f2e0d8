/* Stand-in for androidx's Fragment: identified by who and tag, it takes activity results. */
package unnamed;

import android.content.Intent;

public class FragmentNode {
    public final String who;
    public final String tag;

    public FragmentNode(String who, String tag) {
        this.who = who;
        this.tag = tag;
    }

    public void deliverActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
