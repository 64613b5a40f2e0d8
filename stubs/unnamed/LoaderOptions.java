/* Stand-in for Glide's MultiModelLoaderFactory, handed to loader factories; nothing here reads it. */
package unnamed;

public final class LoaderOptions {
}
