/*
 * Stand-in for Flutter's FlutterFragmentActivity: onCreate shows the Flutter view, adds the Flutter
 * fragment (flutterFragment) under the tag flutter_fragment, creates the engine and hands it to
 * configureFlutterEngine. It also plays androidx's result registry for registerForActivityResult
 * and its back dispatcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FlutterFragmentActivity extends Activity implements BackDispatchingActivity {
    public FlutterFragment flutterFragment;
    public FlutterEngine engine;
    public final FragmentRegistry fragments = new FragmentRegistry();
    public final List<ActivityResultLauncher> launchers = new ArrayList<>();

    public ActivityResultLauncher registerForActivityResult(StartActivityForResult contract, ActivityResultListener callback) {
        ActivityResultLauncher launcher = new ActivityResultLauncher(this, launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    public FragmentRegistry getSupportFragmentManager() {
        return fragments;
    }

    /** The app registers its channels here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterViewHost view = new FlutterViewHost(this);
        setContentView(view);
        flutterFragment = new FlutterFragment();
        fragments.store.add(flutterFragment);
        engine = new FlutterEngine(this, view);
        configureFlutterEngine(engine);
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
