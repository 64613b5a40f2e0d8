/* Stand-in for AppCompat's SubMenuBuilder: a menu opened from an item of a parent menu. */
package unnamed;

import android.view.MenuItem;

public class SubMenuModel extends MenuModel {
    public final MenuModel parent;
    public final MenuItem item;

    public SubMenuModel(MenuModel parent, MenuItem item) {
        super(parent.getContext());
        this.parent = parent;
        this.item = item;
    }

    @Override
    public MenuModel getRoot() {
        return parent.getRoot();
    }
}
