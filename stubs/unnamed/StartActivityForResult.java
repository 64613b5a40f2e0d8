/* Stand-in for androidx's ActivityResultContracts.StartActivityForResult: the input is the intent to start. */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class StartActivityForResult {
    public final int kind;

    public StartActivityForResult(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }
}
