/*
 * Stand-in for androidx's FragmentManager: the added fragments (store) found by who or tag, and the
 * fragments that started an activity for a result, newest last.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FragmentRegistry {
    public final ArrayDeque<LaunchedFragment> launchedFragments = new ArrayDeque<>();
    public final Store store = new Store();

    public FragmentNode findFragmentByTag(String tag) {
        for (FragmentNode fragment : store.active.values()) {
            if (tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public static final class Store {
        public final Map<String, FragmentNode> active = new LinkedHashMap<>();

        public void add(FragmentNode fragment) {
            active.put(fragment.who, fragment);
        }

        public FragmentNode findByWho(String who) {
            return active.get(who);
        }
    }
}
