/* Stand-in for Tink's Keyset proto message: an ordered list of keys. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Keyset implements ProtoMessage {
    private final List keys = new ArrayList();

    public List getKeys() {
        return keys;
    }

    public static void addKey(Keyset keyset, KeysetKey key) {
        keyset.keys.add(key);
    }

    @Override
    public ProtoMessage copy() {
        Keyset copy = new Keyset();
        copy.keys.addAll(keys);
        return copy;
    }
}
