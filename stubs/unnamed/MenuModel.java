/*
 * Stand-in for AppCompat's MenuBuilder: the framework's MenuBuilder (closing tells its presenters),
 * plus the root lookup the presenter callbacks use.
 */
package unnamed;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

public class MenuModel extends MenuBuilder {
    public MenuModel(Context context) {
        super(context);
    }

    /** The top menu: this menu itself; a submenu answers with its parent's root. */
    public MenuModel getRoot() {
        return this;
    }
}
