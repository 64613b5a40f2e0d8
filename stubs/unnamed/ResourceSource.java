/*
 * Stand-in for Glide's AssetUriLoader and ResourceLoader (one class): hands out fetchers for asset
 * paths, made by its source from an AssetManager, either one given or the resources' own.
 */
package unnamed;

import android.content.res.AssetManager;
import android.content.res.Resources;

public final class ResourceSource implements DataLoader {
    private final AssetManager assets;
    private final FontLoaderSource source;

    /** `tag` marks the assets shape (the caller passes 0); nothing reads it. */
    public ResourceSource(AssetManager assets, int tag, FontLoaderSource source) {
        this.assets = assets;
        this.source = source;
    }

    public ResourceSource(Resources resources, ResourceDefaults defaults) {
        this(resources.getAssets(), 0, defaults);
    }

    @Override
    public FontLoader forPath(String path) {
        return source.createFontLoader(assets, path);
    }
}
