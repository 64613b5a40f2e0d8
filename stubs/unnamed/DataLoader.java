/* Stand-in for Glide's ModelLoader: gives the fetcher for a path's data. */
package unnamed;

public interface DataLoader {
    FontLoader forPath(String path);
}
