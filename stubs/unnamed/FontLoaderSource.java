/* Stand-in for Glide's AssetFetcherFactory: makes the fetcher for one asset path. */
package unnamed;

import android.content.res.AssetManager;

public interface FontLoaderSource {
    FontLoader createFontLoader(AssetManager assets, String path);
}
