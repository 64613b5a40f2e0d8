/* Stand-in for androidx's SystemBarStyle: the bar colour for light and dark mode, and the dark-mode check. */
package unnamed;

public final class o62 {
    public final int lightScrim;
    public final int darkScrim;
    public final cf0 detectDarkMode;

    public o62(int lightScrim, int darkScrim, cf0 detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }

    public int scrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }
}
