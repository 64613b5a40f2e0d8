/*
 * Stand-in for Flutter's FlutterFragmentActivity: onCreate shows the Flutter view, adds the Flutter
 * fragment (k) under the tag flutter_fragment, creates the engine and hands it to e
 * (configureFlutterEngine). It also plays androidx's result registry for registerForActivityResult
 * and its back dispatcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class aj0 extends Activity implements BackDispatchingActivity {
    public zi0 k;
    public sh0 engine;
    public final FragmentRegistry fragments = new FragmentRegistry();
    public final List<n4> launchers = new ArrayList<>();

    public n4 registerForActivityResult(m4 contract, ActivityResultListener callback) {
        n4 launcher = new n4(this, launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    public FragmentRegistry getSupportFragmentManager() {
        return fragments;
    }

    /** configureFlutterEngine: the app registers its channels here. */
    public void e(sh0 flutterEngine) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterViewHost view = new FlutterViewHost(this);
        setContentView(view);
        k = new zi0();
        fragments.store.add(k);
        engine = new sh0(this, view);
        e(engine);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        launchers.get(requestCode).callback.onActivityResult(new ResultRecord(resultCode, data));
    }

    @Override
    public Dispatcher getOnBackPressedDispatcher() {
        return new Dispatcher(this);
    }
}
