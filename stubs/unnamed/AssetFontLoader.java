/* Stand-in for Glide's AssetPathFetcher: opens the file at an asset path. */
package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetFontLoader implements FontLoader {
    private final AssetManager assets;
    private final String path;
    private final int accessMode;

    /** `accessMode` is an AssetManager.ACCESS_* mode (1: ACCESS_RANDOM). */
    public AssetFontLoader(AssetManager assets, String path, int accessMode) {
        this.assets = assets;
        this.path = path;
        this.accessMode = accessMode;
    }

    @Override
    public InputStream open() throws IOException {
        return assets.open(path, accessMode);
    }
}
