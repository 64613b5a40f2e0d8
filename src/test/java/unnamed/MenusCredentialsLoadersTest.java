/*
 * Robolectric tests that build a ChannelHandlerAdapter from an index and a target, invoke one
 * callback on it, and check what reached the target. They cover menu presenters and a window
 * delegate, fragment activity results, credential restore replies and failure codes,
 * profile-install results, WebView renderer callbacks, and data loaders over assets and resources.
 * Calls are recorded in lists or read back through ShadowLog.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.Window;
import android.webkit.WebView;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.internal.view.menu.MenuPresenter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenusCredentialsLoadersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void presenterOpensSubmenusAndClosesRootThroughWindowDelegate() {
        List<Object> events = new ArrayList<>();
        // One dynamic proxy acts as both the window callback and the menu presenter and records
        // only the three methods of interest with their first two arguments; boolean methods
        // return false and all others null.
        Object spy = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {Window.Callback.class, MenuPresenter.class}, (p, m, a) -> {
                    if (m.getName().matches("onMenuOpened|onPanelClosed|onCloseMenu")) {
                        events.add(Arrays.asList(m.getName(), a[0], a[1]));
                    }
                    return m.getReturnType() == boolean.class ? false : null;
                });
        Window window = new Dialog(app).getWindow();
        window.setCallback((Window.Callback) spy);
        MenuModel root = new MenuModel(app);
        root.addMenuPresenter((MenuPresenter) spy);
        SubMenuModel sub = new SubMenuModel(root, root.add("More"));
        // Index 0 wraps the window delegate; index 2 wraps an overflow presenter over the root
        // menu that reports back through that delegate.
        ChannelHandlerAdapter delegate = new ChannelHandlerAdapter(0, new WindowDelegate(window));
        ChannelHandlerAdapter presenter = new ChannelHandlerAdapter(2, new OverflowPresenter(root, delegate));

        // Opening the root menu returns false, while opening a submenu returns true and is
        // forwarded to the window as onMenuOpened with 108.
        assertFalse(presenter.onMenuOpened(root));
        assertTrue(presenter.onMenuOpened(sub));
        // Closing the submenu first closes the root menu through its presenters (onCloseMenu with
        // false) and then reports onPanelClosed to the window, in that order.
        presenter.onStateChanged(sub, true);
        assertEquals(Arrays.asList(Arrays.asList("onMenuOpened", 108, sub),
                Arrays.asList("onCloseMenu", root, false), Arrays.asList("onPanelClosed", 108, sub)), events);
    }

    @Test
    public void activityResultGoesToFragmentFoundByWho() {
        List<Object> delivered = new ArrayList<>();
        FragmentRegistry registry = new FragmentRegistry();
        registry.store.add(new FragmentNode("f1", null) {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                delivered.add(Arrays.asList(requestCode, resultCode, data));
            }
        });
        // Entries are taken newest first: the first result goes to f1 with request code 7, and the
        // second goes to "gone", which matches no stored fragment and is only logged.
        registry.launchedFragments.add(new LaunchedFragment("gone", 3));
        registry.launchedFragments.add(new LaunchedFragment("f1", 7));
        ChannelHandlerAdapter listener = new ChannelHandlerAdapter(0, registry);
        Intent data = new Intent("done");

        listener.onActivityResult(new ResultRecord(-1, data));
        listener.onActivityResult(new ResultRecord(0, null));
        assertEquals(Arrays.asList(Arrays.asList(7, -1, data)), delivered);
        assertEquals("Activity result delivered for unknown Fragment gone",
                ShadowLog.getLogsForTag("FragmentManager").get(0).msg);
    }

    @Test
    public void restoreResponseCompletesReply() throws JSONException {
        PendingReply reply = new PendingReply();
        // The restore credential's JSON string becomes the reply value as a JSONObject.
        new ChannelHandlerAdapter(0, reply).onResult(
                new CredentialResponse(new RestoreCredentialValue("{\"key\":\"k1\"}")));
        assertEquals("k1", ((JSONObject) reply.value).getString("key"));
    }

    @Test
    public void credentialErrorsFailReplyWithMappedCodes() {
        PendingReply reply = new PendingReply();
        ChannelHandlerAdapter callback = new ChannelHandlerAdapter(0, reply);
        // Malformed JSON fails the reply with the JSONException itself, and a credential of the
        // wrong type fails it with a message naming both types.
        callback.onResult(new CredentialResponse(new RestoreCredentialValue("{oops")));
        assertTrue(reply.error instanceof JSONException);
        callback.onResult(new CredentialResponse(new CredentialValue()));
        assertEquals("Credential is of type unnamed.CredentialValue, but should be of type RestoreCredential",
                reply.error.getMessage());

        // Each failure type maps to a fixed code: unsupported and provider-configuration failures
        // share restore-credential-unsupported, and a generic failure becomes android-unhandled
        // plus its type string.
        Object[][] cases = {{new NoCredentialFailure("m"), "android-no-credential"},
                {new CancelledFailure("m"), "cancelled"},
                {new UnsupportedFailure("m"), "restore-credential-unsupported"},
                {new ProviderConfigFailure("m"), "restore-credential-unsupported"},
                {new CredentialFailure("INTERRUPTED", "m", "d"), "android-unhandled: INTERRUPTED"}};
        for (Object[] c : cases) {
            callback.onError(c[0]);
            assertEquals(c[1], ((ChannelError) reply.error).code);
        }
        // The details of the last, generic failure are carried on the error.
        assertEquals("d", ((ChannelError) reply.error).details);
    }

    @Test
    public void profileInstallResultSetsReceiverResultCode() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // setResultCode writes into the receiver's pending result, so one is attached first.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        // Result code 2 is set on the receiver and logged under the name RESULT_ALREADY_INSTALLED.
        new ChannelHandlerAdapter(0, receiver).onProfileInstallResult(2, null);
        assertEquals(2, receiver.getResultCode());
        assertEquals("RESULT_ALREADY_INSTALLED", ShadowLog.getLogsForTag("ProfileInstaller").get(0).msg);
    }

    @Test
    public void rendererKeepsOnePeerForBothCallbacks() {
        Object[] peer = new Object[1];
        // The fake renderer builds its peer once through the Callable it is given and returns the
        // cached peer afterwards.
        InvocationHandler renderer = (p, m, a) -> peer[0] != null ? peer[0] : (peer[0] = ((Callable) a[0]).call());
        List<Object> seen = new ArrayList<>();
        ChannelHandlerAdapter client = new ChannelHandlerAdapter(0, new RenderProcessClient() {
            public void onRenderProcessResponsive(WebView view, RenderProcessImpl r) {
                seen.add(Arrays.asList("up", r));
            }

            public void onRenderProcessUnresponsive(WebView view, RenderProcessImpl r) {
                seen.add(Arrays.asList("down", r));
            }
        });

        // Both callbacks receive the same peer, which wraps the one renderer handler, so the
        // down-then-up sequence shows a single object.
        client.onRendererUnresponsive(null, renderer);
        client.onRendererResponsive(null, renderer);
        assertEquals(Arrays.asList(Arrays.asList("down", peer[0]), Arrays.asList("up", peer[0])), seen);
        assertSame(renderer, Proxy.getInvocationHandler(((RenderProcessImpl) peer[0]).renderer));
    }

    @Test
    public void loadersOpenAssetsDirectlyOrThroughResources() throws Exception {
        String path = "images/android-logo-mask.png";
        byte[] bytes = app.getAssets().open(path).readAllBytes();
        // Index 4 wraps the asset manager and index 0 the resources; both loaders must yield the
        // bytes that the asset manager reads directly.
        DataLoader assets = new ChannelHandlerAdapter(4, app.getAssets()).createAdapter(null);
        DataLoader resources = new ChannelHandlerAdapter(0, app.getResources()).createAdapter(null);
        assertArrayEquals(bytes, assets.forPath(path).open().readAllBytes());
        assertArrayEquals(bytes, resources.forPath(path).open().readAllBytes());
    }
}
