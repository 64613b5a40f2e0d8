/* Stand-in for a minified holder of a map, copied by ChannelHandlerAdapter's MapHolder constructor. */
package unnamed;

import java.util.Map;

public final class MapHolder {
    public Map entries;
}
