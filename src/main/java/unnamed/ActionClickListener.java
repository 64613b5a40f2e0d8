/* A button's click listener that runs its action. */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every click runs the stored action; the clicked View is not passed to it, so the action must
 * capture whatever it needs.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Function0<Unit> action;

    public ActionClickListener(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.invoke();
    }
}
