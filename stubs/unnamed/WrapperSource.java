/* Stand-in for WebView's delegating boundary shape: an object that wraps another. */
package unnamed;

public interface WrapperSource {
    Object getWrappedObject();
}
