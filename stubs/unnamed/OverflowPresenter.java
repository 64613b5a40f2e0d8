/* Stand-in for AppCompat's ActionMenuPresenter: the menu it shows and the callback told of its submenus. */
package unnamed;

public final class OverflowPresenter {
    public final MenuModel menu;
    public final MenuCallback callback;

    public OverflowPresenter(MenuModel menu, MenuCallback callback) {
        this.menu = menu;
        this.callback = callback;
    }
}
