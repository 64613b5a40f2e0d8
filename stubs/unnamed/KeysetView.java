/* Stand-in for Tink's KeysetHandle: a read-only view of a built keyset. */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class KeysetView {
    public final List keys;

    private KeysetView(List keys) {
        this.keys = keys;
    }

    public static KeysetView of(Keyset keyset) {
        return new KeysetView(Collections.unmodifiableList(keyset.getKeys()));
    }
}
