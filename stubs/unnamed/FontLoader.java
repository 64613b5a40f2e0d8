/* Stand-in for Glide's DataFetcher: opens the data (a font file, here) when asked. */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface FontLoader {
    InputStream open() throws IOException;
}
