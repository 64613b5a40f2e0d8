/* Stand-in for Flutter's PlatformChannel.SystemChromeStyle: the bar colours and icon brightness asked for; null leaves one as it is. */
package unnamed;

public final class OverlayStyle {
    public Integer statusBarColor;
    public Boolean darkStatusBarIcons;
    public Integer navigationBarColor;
    public Boolean darkNavigationBarIcons;
    public Integer navigationBarDividerColor;
}
