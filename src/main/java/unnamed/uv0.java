/* A button's click listener that runs its action. */
package unnamed;

import android.view.View;

public final class uv0 implements View.OnClickListener {
    public final wn0 action;

    public uv0(wn0 action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.invoke();
    }
}
