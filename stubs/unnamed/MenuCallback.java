/* Stand-in for AppCompat's MenuPresenter.Callback: told when a submenu opens or a menu closes. */
package unnamed;

public interface MenuCallback {
    boolean onMenuOpened(MenuModel menu);

    void onStateChanged(MenuModel menu, boolean allMenusAreClosing);
}
