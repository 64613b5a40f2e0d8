/* Stand-in for androidx's FragmentManager.LaunchedFragmentInfo: which fragment started a request. */
package unnamed;

public final class LaunchedFragment {
    public final String who;
    public final int requestCode;

    public LaunchedFragment(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
