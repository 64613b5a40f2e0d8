/* Stand-in for Glide's default resource loading: plain streaming reads of asset paths. */
package unnamed;

import android.content.res.AssetManager;

public final class ResourceDefaults implements FontLoaderSource {
    public static final ResourceDefaults DEFAULT = new ResourceDefaults();

    @Override
    public FontLoader createFontLoader(AssetManager assets, String path) {
        return new AssetFontLoader(assets, path, AssetManager.ACCESS_STREAMING);
    }
}
