/* Stand-in for Glide's ModelLoaderFactory: builds a data loader. */
package unnamed;

public interface LoaderFactory {
    DataLoader createAdapter(LoaderOptions options);
}
