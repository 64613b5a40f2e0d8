/*
 * Bundles many unrelated roles into one object: the `kind` integer picks a role and the untyped
 * `target` holds the object that role works on. Each method casts `target` to the type it needs,
 * so a method only works on an instance built for that role. The notification readers need a
 * Bundle copy, the platform-view methods a PlatformViewsManager, the keyset methods a
 * KeysetMessageBuilder, and the channel callbacks a bridge, reply or callback object. Interface
 * methods that serve several roles, such as onMethodCall, onStateChanged, onMenuOpened and
 * createAdapter, switch on `kind` and send every unlisted value to their default branch. Calling a
 * method on an instance built for a different role fails with a ClassCastException at the first
 * cast.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.profileinstaller.ProfileInstallReceiver;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererClientBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener and factory interfaces at once; which of them make sense for an
 * instance depends only on the constructor that built it.
 */
public final class ChannelHandlerAdapter
        implements WebViewRendererClientBoundaryInterface, MenuCallback, LoaderFactory, FontLoaderSource,
        ActivityResultListener, OutcomeCallback, StreamListener, WrapperSource, InstallDiagnostics,
        PermissionCallback, CipherProvider, CallHandler, Resettable {

    /**
     * Used by the default constructor branch when the descriptor-based factory cannot be loaded by
     * reflection, so the composite factory always has two entries.
     */
    public static final BasicInfoFactory FALLBACK_INFO_FACTORY = new BasicInfoFactory(1);

    /**
     * getSupportedFeatures returns this same array instance on every call rather than a new copy.
     */
    public static final String[] SUPPORTED_FEATURES = {"WEB_VIEW_RENDERER_CLIENT_BASIC_USAGE"};

    /**
     * Fixed at construction. The shown constructors assign 5, 13, 15, 22 and 29 directly, the int
     * constructor stores its argument, and the two-argument constructor accepts any value.
     * Multi-role methods treat every value they don't list as their default role.
     */
    public final int kind;

    /**
     * Untyped and reassignable; it holds whatever the chosen role needs. It stays null for the
     * messenger constructor, whose role never reads it.
     */
    public Object target;

    /**
     * Only kinds 7 and 18 get their own targets. Every other value, for example new
     * ChannelHandlerAdapter(3), falls to the default branch and gets the composite proto-info
     * factory.
     */
    public ChannelHandlerAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7: {
                // Kind 7 stores an asynchronous Handler bound to the main looper. Messages posted
                // to it are not held back by synchronization barriers.
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                // From API 28 a helper creates the async handler directly; below that the hidden
                // three-argument constructor is reached through reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = HandlerApi28.createAsync(mainLooper);
                } else {
                    // Older platforms only expose the async constructor through reflection.
                    try {
                        // These parameter types must match the constructor signature exactly, or
                        // getDeclaredConstructor throws NoSuchMethodException.
                        Class[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
                        handler = Handler.class.getDeclaredConstructor(parameterTypes)
                                .newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        ErrorUtil.rethrow(cause);
                        // Reached only if rethrow returns. It tells the compiler this path ends,
                        // so `handler` counts as assigned on every path that reaches the field
                        // store.
                        throw null;
                    }
                }
                target = handler;
                return;
            }
            case 18:
                // Access-ordered map.
                target = new LinkedHashMap<>(0, 0.75F, true);
                return;
            default: {
                ProtoInfoFactory descriptorFactory;
                // Catching Exception covers a missing class, a missing getInstance method and a
                // failing call; all of them use the fallback factory.
                try {
                    descriptorFactory = (ProtoInfoFactory) Class
                            .forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception e) {
                    descriptorFactory = FALLBACK_INFO_FACTORY;
                }
                // The generated-message factory is placed first and the descriptor (or fallback)
                // factory second in the array handed to the composite.
                ProtoInfoFactory[] factories = {BasicInfoFactory.GENERATED, descriptorFactory};
                CompositeInfoFactory composite = new CompositeInfoFactory();
                composite.factories = factories;
                target = composite;
                return;
            }
        }
    }

    /**
     * Returns true only when the short "gcm.n.e" key or its long "gcm.notification.e" form holds
     * exactly "1". "true" gives false here, unlike getBoolean, and a missing key gives false.
     */
    public static boolean isNotification(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"))
                || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Removes the six-character "gcm.n." prefix for log messages, so "gcm.n.title" becomes
     * "title". Keys in the long form, or with no prefix, come back unchanged.
     */
    public static String stripGcmPrefix(String key) {
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    /**
     * Returns null when the event time is missing, empty or not a whole number. "1500" gives
     * 1500L, while "15.0" or "abc" logs a warning and gives null.
     */
    public Long getEventTime() {
        String value = getNotificationString("gcm.n.event_time");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams",
                        "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + value + ") into a long");
                return null;
            }
        }
        return null;
    }

    /**
     * Tries three sources in order: the literal value of `key`; then a string resource named by
     * key + "_loc_key"; then that resource formatted with key + "_loc_args". For example, with no
     * gcm.n.title but gcm.n.title_loc_key = "greeting" and gcm.n.title_loc_args = ["5"], the
     * result is the "greeting" string formatted with "5".
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String value = getNotificationString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        // getLocalizedKey reads the "_loc_key" companion through the same short/long-prefix
        // lookup, so either key form works.
        String resourceKey = getLocalizedKey(key);
        if (TextUtils.isEmpty(resourceKey)) {
            return null;
        }
        // getIdentifier returns 0 when no string resource has that name in the given package. That
        // case logs a warning and returns null so the caller uses its default.
        int identifier = resources.getIdentifier(resourceKey, "string", packageName);
        if (identifier == 0) {
            Log.w("NotificationParams",
                    stripGcmPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        // A null array means there was no "_loc_args" entry, so the resource is returned
        // unformatted rather than formatted with no arguments.
        Object[] formatArgs = getLocalizationArgs(key);
        if (formatArgs == null) {
            return resources.getString(identifier);
        }
        // If the format string needs more arguments than were supplied,
        // MissingFormatArgumentException is caught and null is returned instead of a partial
        // string.
        try {
            return resources.getString(identifier, formatArgs);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams",
                    "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(formatArgs)
                            + " Default value will be used.",
                    e);
            return null;
        }
    }

    /**
     * Needs `target` to be the Bundle built by the Bundle constructor. Missing keys give null, not
     * an exception.
     */
    public String getNotificationString(String key) {
        Bundle data = (Bundle) this.target;
        // Fall back to the long "gcm.notification." form of a "gcm.n." key.
        if (!data.containsKey(key) && key.startsWith("gcm.n.")) {
            String altKey;
            if (!key.startsWith("gcm.n.")) {
                altKey = key;
            } else {
                altKey = key.replace("gcm.n.", "gcm.notification.");
            }
            if (data.containsKey(altKey)) {
                key = altKey;
            }
        }
        return data.getString(key);
    }

    /**
     * Needs at least two entries; a single-entry or empty array logs a warning and gives null.
     * "[0,200,100]" gives {0,200,100}. optLong turns an entry it can't read as a number into 0
     * instead of failing.
     */
    public long[] getVibrateTimings() {
        JSONArray array = getJSONArray("gcm.n.vibrate_timings");
        if (array == null) {
            return null;
        }
        try {
            if (array.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = array.length();
            long[] timings = new long[length];
            for (int i = 0; i < length; i++) {
                timings[i] = array.optLong(i);
            }
            return timings;
        } catch (JSONException | NumberFormatException e) {
            Log.w("NotificationParams",
                    "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    /**
     * Scans every key of the keyset currently held in the builder while holding this instance's
     * lock. An empty keyset gives false. The do/while loop leaves the synchronized block only when
     * a key's id matches, and then returns true.
     */
    public boolean hasKeyId(int keyId) {
        synchronized (this) {
            Iterator iterator = Collections
                    .unmodifiableList(((Keyset) ((KeysetMessageBuilder) target).instance).getKeys()).iterator();
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (((KeysetKey) iterator.next()).getKeyId() != keyId);
        }
        return true;
    }

    /**
     * Sends a touch packet to a platform view, converting logical coordinates to physical pixels
     * by multiplying by the display density. Unknown ids and views that return null are only
     * logged.
     */
    public void sendTouchEvent(TouchPacket touch) {
        int viewId = touch.viewId;
        PlatformViewsManager controller = (PlatformViewsManager) this.target;
        float density = controller.context.getResources().getDisplayMetrics().density;
        PlatformViewHandle platformView = (PlatformViewHandle) controller.views.get(viewId);
        if (platformView == null) {
            MessageText.logWithId(viewId, "Sending touch to an unknown view with id: ", "PlatformViewsController2");
            return;
        }
        View view = platformView.getView();
        if (view == null) {
            MessageText.logWithId(viewId, "Sending touch to a null view with id: ", "PlatformViewsController2");
            return;
        }
        long motionEventId = touch.motionEventId;
        int pointerCount = touch.pointerCount;
        MotionEventId trackedId = new MotionEventId(motionEventId);
        // Asks the tracker for the original MotionEvent recorded under this id. When one exists it
        // is reused, which keeps its full platform history, and only its position is adjusted
        // below.
        MotionEvent event = controller.motionTracker.pop(trackedId);
        List rawCoords = (List) touch.rawPointerCoords;
        ArrayList coordsList = new ArrayList<>();
        // Each pointer entry is a list of nine Doubles: orientation, pressure, size, toolMajor,
        // toolMinor, touchMajor, touchMinor, x, y. Only the last six are lengths and get scaled.
        // With density 2.0, x = 10.0 becomes 20.0. A value that isn't a Double throws
        // ClassCastException.
        for (List coordValues : (List<List>) rawCoords) {
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            coords.orientation = (float) ((Double) coordValues.get(0)).doubleValue();
            coords.pressure = (float) ((Double) coordValues.get(1)).doubleValue();
            coords.size = (float) ((Double) coordValues.get(2)).doubleValue();
            double toolMajor = (Double) coordValues.get(3);
            double scale = density;
            coords.toolMajor = (float) (toolMajor * scale);
            coords.toolMinor = (float) ((Double) coordValues.get(4) * scale);
            coords.touchMajor = (float) ((Double) coordValues.get(5) * scale);
            coords.touchMinor = (float) ((Double) coordValues.get(6) * scale);
            coords.x = (float) ((Double) coordValues.get(7) * scale);
            coords.y = (float) ((Double) coordValues.get(8) * scale);
            coordsList.add(coords);
        }
        // toArray returns an array of length max(pointerCount, list size). Any slots beyond the
        // parsed pointers stay null.
        MotionEvent.PointerCoords[] pointerCoords =
                (MotionEvent.PointerCoords[]) coordsList.toArray(new MotionEvent.PointerCoords[pointerCount]);
        if (event != null) {
            // Moves the reused event so its first pointer lands on the newly sent coordinates. An
            // original at (100, 50) with new coordinates (120, 50) is offset by (20, 0).
            if (pointerCoords.length >= 1) {
                event.offsetLocation(pointerCoords[0].x - event.getX(), pointerCoords[0].y - event.getY());
            }
        } else {
            // When no original event is tracked, a new one is built. Each property entry is a list
            // of [pointer id, tool type] Integers, and the remaining fields come from the packet
            // unchanged.
            List rawProperties = (List) touch.rawPointerProperties;
            ArrayList propertiesList = new ArrayList<>();
            for (List propertyValues : (List<List>) rawProperties) {
                MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
                properties.id = (Integer) propertyValues.get(0);
                properties.toolType = (Integer) propertyValues.get(1);
                propertiesList.add(properties);
            }
            MotionEvent.PointerProperties[] pointerProperties = (MotionEvent.PointerProperties[]) propertiesList
                    .toArray(new MotionEvent.PointerProperties[pointerCount]);
            event = MotionEvent.obtain(touch.downTime.longValue(), touch.eventTime.longValue(), touch.action,
                    touch.pointerCount, pointerProperties, pointerCoords, touch.metaState, touch.buttonState,
                    touch.xPrecision, touch.yPrecision, touch.deviceId, touch.edgeFlags, touch.source, touch.flags);
        }
        view.dispatchTouchEvent(event);
    }

    /**
     * Returns a copy holding only the keys that start with "google.c.a." plus "from". Keys are
     * read from the original bundle while being removed from the copy, so the set being iterated
     * never changes during the loop.
     */
    public Bundle getAnalyticsData() {
        Bundle data = (Bundle) this.target;
        Bundle bundle = new Bundle(data);
        for (String key : data.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

    /**
     * Passes the direction value straight to View.setLayoutDirection. Unknown ids and null views
     * are only logged.
     */
    public void setViewDirection(int viewId, int direction) {
        PlatformViewHandle platformView = (PlatformViewHandle) ((PlatformViewsManager) target).views.get(viewId);
        if (platformView == null) {
            MessageText.logWithId(viewId, "Setting direction to an unknown view with id: ", "PlatformViewsController2");
            return;
        }
        View view = platformView.getView();
        if (view == null) {
            MessageText.logWithId(viewId, "Setting direction to a null view with id: ", "PlatformViewsController2");
            return;
        }
        view.setLayoutDirection(direction);
    }

    /**
     * Writes `value` as a protobuf group: a start-group tag (wire type 3), the message body
     * written by the schema through the sink's writer, then an end-group tag (wire type 4) with
     * the same field number. Changing the order or the field numbers would leave the group
     * unmatched when read.
     */
    public void writeField(int fieldNumber, Object value, MessageSchema schema) throws IOException {
        CodedSink output = (CodedSink) this.target;
        ProtoMessage message = (ProtoMessage) value;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.writer);
        output.writeTag(fieldNumber, 4);
    }

    @Override
    public void onStateChanged(MenuModel menu, boolean allMenusAreClosing) {
        switch (kind) {
            case 2: {
                if (menu instanceof SubMenuModel) {
                    ((SubMenuModel) menu).parent.getRoot().close(false);
                }
                MenuCallback callback = ((OverflowPresenter) target).callback;
                if (callback != null) {
                    callback.onStateChanged(menu, allMenusAreClosing);
                }
                return;
            }
            default:
                ((WindowDelegate) target).closeActionMenu(menu);
                return;
        }
    }

    @Override
    public void reset() {}

    @Override
    public FontLoader createFontLoader(AssetManager assetManager, String path) {
        return new AssetFontLoader(assetManager, path, 1);
    }

    @Override
    public void onActivityResult(Object o) {
        ResultRecord result = (ResultRecord) o;
        FragmentRegistry manager = (FragmentRegistry) this.target;
        LaunchedFragment info = manager.launchedFragments.pollLast();
        // If a result arrives with no pending launch, it is logged and dropped.
        if (info == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = info.who;
        int requestCode = info.requestCode;
        // Fragments are found by their `who` identifier. If the fragment is gone, the result is
        // logged and discarded instead of being sent elsewhere.
        FragmentNode fragment = manager.store.findByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.deliverActivityResult(requestCode, result.resultCode, result.data);
    }

    @Override
    public void onError(Object o) {
        CredentialFailure failure = (CredentialFailure) o;
        ChannelError error;
        if (failure instanceof NoCredentialFailure) {
            error = new ChannelError("android-no-credential", failure.getMessage(), "");
            Log.d("MessageHandler", "onError called", failure);
        } else if (failure instanceof CancelledFailure) {
            error = new ChannelError("cancelled", failure.getMessage(), "");
            Log.d("MessageHandler", "onError called", failure);
        } else if (!(failure instanceof UnsupportedFailure) && !(failure instanceof ProviderConfigFailure)) {
            error = new ChannelError("android-unhandled: " + failure.getType(), failure.getMessage(), failure.detail);
            Log.e("MessageHandler", "onError called", failure);
        } else {
            error = new ChannelError("restore-credential-unsupported",
                    "Restore credentials need Google Play services 24.22 or newer.", failure.getMessage());
            Log.e("MessageHandler", "onError called", failure);
        }
        ((PendingReply) target).fail(error);
    }

    @Override
    public void onDiagnosticProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public Object getWrappedObject() {
        return target;
    }

    @Override
    public String[] getSupportedFeatures() {
        return SUPPORTED_FEATURES;
    }

    @Override
    public DataLoader createAdapter(LoaderOptions options) {
        switch (kind) {
            case 4:
                return new ResourceSource((AssetManager) target, 0, this);
            default:
                return new ResourceSource((Resources) target, ResourceDefaults.DEFAULT);
        }
    }

    @Override
    public void onProfileInstallResult(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) target).setResultCode(code);
    }

    @Override
    public void onPermissionBusy() {
        ((ResultCallback) target).error("permissionRequestInProgress", "Another permission request is already in progress", null);
    }

    /**
     * Creates a key from the template and appends it to the keyset being built. The lock is held
     * across both steps, so two calls on this instance can't pick the same free key id between the
     * check and the append. The nested synchronized blocks reuse the same reentrant monitor.
     */
    public void addKeyToKeyset(KeyTemplate template) throws GeneralSecurityException {
        synchronized (this) {
            KeysetKey key;
            synchronized (this) {
                key = newKeyWithPrefix(KeyRegistry.newKeyData(template), template.getOutputPrefixType());
            }
            MessageBuilder builder = (KeysetMessageBuilder) this.target;
            // copyOnWrite must run before the builder's instance is changed, so the change never
            // touches a message shared with an earlier build.
            builder.copyOnWrite();
            Keyset.addKey((Keyset) builder.instance, key);
        }
    }

    /**
     * Writes key=value pairs with the joiner's separator between them and none at either end.
     * Entries a=1 and b=2 with separator "&" give "a=1&b=2". An empty iterator appends nothing.
     */
    public void appendQueryParams(StringBuilder builder, Iterator iterator) throws IOException {
        KeyValueJoiner joiner = (KeyValueJoiner) this.target;
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            builder.append(KeyValueJoiner.toText(entry.getKey()));
            builder.append("=");
            builder.append(KeyValueJoiner.toText(entry.getValue()));
            while (iterator.hasNext()) {
                builder.append(joiner.separator);
                Map.Entry nextEntry = (Map.Entry) iterator.next();
                builder.append(KeyValueJoiner.toText(nextEntry.getKey()));
                builder.append("=");
                builder.append(KeyValueJoiner.toText(nextEntry.getValue()));
            }
        }
    }

    @Override
    public Object getCipherInstance(String algorithm) {
        CryptoEngine engine = (CryptoEngine) this.target;
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList providers = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        int size = providers.size();
        Exception firstError = null;
        while (index < size) {
            Object element = providers.get(index);
            index++;
            Provider provider = (Provider) element;
            try {
                return engine.create(algorithm, provider);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        return engine.create(algorithm, null);
    }

    /**
     * Clears focus on the platform view with this id. Unknown ids and null views are only logged.
     */
    public void clearViewFocus(int viewId) {
        PlatformViewHandle platformView = (PlatformViewHandle) ((PlatformViewsManager) target).views.get(viewId);
        if (platformView == null) {
            MessageText.logWithId(viewId, "Clearing focus on an unknown view with id: ", "PlatformViewsController2");
            return;
        }
        View view = platformView.getView();
        if (view == null) {
            MessageText.logWithId(viewId, "Clearing focus on a null view with id: ", "PlatformViewsController2");
            return;
        }
        view.clearFocus();
    }

    /**
     * Builds an enabled key with the given data and prefix type and an id not yet used in the
     * current keyset. The random id search runs before the prefix check, so an UNKNOWN_PREFIX
     * request still draws ids before it throws.
     */
    public KeysetKey newKeyWithPrefix(KeyMaterial keyData, PrefixType prefixType) throws GeneralSecurityException {
        synchronized (this) {
            int keyId;
            // Draw random ids until one is not yet used in the keyset.
            synchronized (this) {
                // Keeps drawing random ids until hasKeyId finds no match. This ends as long as the
                // keyset doesn't use every possible id.
                for (keyId = RandomIds.newKeyId(); hasKeyId(keyId); keyId = RandomIds.newKeyId()) {}
            }
            if (prefixType == PrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            // Every setter is preceded by copyOnWrite so it writes to a private instance, and
            // build() then returns the finished key.
            MessageBuilder builder = KeysetKey.newBuilder();
            builder.copyOnWrite();
            KeysetKey.setKeyData((KeysetKey) builder.instance, keyData);
            builder.copyOnWrite();
            KeysetKey.setKeyId((KeysetKey) builder.instance, keyId);
            builder.copyOnWrite();
            KeysetKey.markEnabled((KeysetKey) builder.instance);
            builder.copyOnWrite();
            KeysetKey.setPrefixType((KeysetKey) builder.instance, prefixType);
            return (KeysetKey) builder.build();
        }
    }

    @Override
    public void onCancel(Object arguments) {
        ((EventStreamOwner) target).sink = null;
    }

    @Override
    public void onListen(Object arguments, EventEmitter events) {
        ((EventStreamOwner) target).sink = (ChannelEventSink) events;
    }

    @Override
    public void onMethodCall(MethodInvocation call, ResultCallback result) {
        int level = 1;
        boolean hasStrings = false;
        switch (kind) {
            case 21: {
                ChannelBridge bridge = (ChannelBridge) this.target;
                if (bridge.handler != null) {
                    String method = call.method;
                    try {
                        // Only "activateSystemCursor" is handled here; any other method name gets
                        // no reply at all. The arguments must be a HashMap holding the cursor name
                        // under "kind".
                        if (method.equals("activateSystemCursor")) {
                            String cursorKind = (String) ((HashMap) call.arguments).get("kind");
                            try {
                                ((PlatformHelper) bridge.handler).activateSystemCursor(cursorKind);
                            } catch (Exception e) {
                                result.error("error", "Error when setting cursors: " + e.getMessage(), null);
                                return;
                            }
                            result.success(Boolean.TRUE);
                        }
                    } catch (Exception e) {
                        result.error("error", "Unhandled error: " + e.getMessage(), null);
                    }
                }
                return;
            }
            case 23: {
                PlatformChannelCodec channel = (PlatformChannelCodec) this.target;
                if (channel.bridge != null) {
                    String method = call.method;
                    Object arguments = call.arguments;
                    try {
                        switch (method) {
                            case "SystemNavigator.setFrameworkHandlesBack": {
                                // The argument must be a Boolean; a null value throws
                                // NullPointerException when unboxed.
                                boolean frameworkHandlesBack = (Boolean) arguments;
                                ((PlatformPlugin) channel.bridge.handler).callbacks
                                        .setFrameworkHandlesBack(frameworkHandlesBack);
                                result.success(null);
                                return;
                            }
                            case "Share.invoke": {
                                // Opens the system share sheet with plain text and no chooser
                                // title, and replies success as soon as the activity is started.
                                String text = (String) arguments;
                                PlatformPlugin plugin = (PlatformPlugin) channel.bridge.handler;
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.SEND");
                                intent.setType("text/plain");
                                intent.putExtra("android.intent.extra.TEXT", text);
                                plugin.activity.startActivity(Intent.createChooser(intent, null));
                                result.success(null);
                                return;
                            }
                            case "SystemNavigator.pop": {
                                PlatformPlugin plugin = (PlatformPlugin) channel.bridge.handler;
                                // The app's callbacks get the first chance to handle the pop. If
                                // they don't, the back press goes through the activity's back
                                // dispatcher when it has one, and otherwise the activity is
                                // finished.
                                if (!plugin.callbacks.popSystemNavigator()) {
                                    Activity activity = plugin.activity;
                                    if (activity instanceof BackDispatchingActivity) {
                                        ((BackDispatchingActivity) activity).getOnBackPressedDispatcher().onBackPressed();
                                    } else {
                                        activity.finish();
                                    }
                                }
                                result.success(null);
                                return;
                            }
                            case "Clipboard.setData": {
                                // The argument must be a JSONObject with a "text" field. If it is
                                // missing, getString throws JSONException, which the outer handler
                                // reports as a "JSON error".
                                String text = ((JSONObject) arguments).getString("text");
                                ((ClipboardManager) ((PlatformPlugin) channel.bridge.handler).activity
                                        .getSystemService("clipboard"))
                                        .setPrimaryClip(ClipData.newPlainText("text label?", text));
                                result.success(null);
                                return;
                            }
                            case "SystemChrome.setSystemUIChangeListener": {
                                PlatformPlugin plugin = (PlatformPlugin) channel.bridge.handler;
                                View decorView = plugin.activity.getWindow().getDecorView();
                                // Installs a new visibility listener on the decor view, replacing
                                // any listener set before.
                                decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(plugin, decorView));
                                result.success(null);
                                return;
                            }
                            case "SystemChrome.setApplicationSwitcherDescription":
                                try {
                                    JSONObject description = (JSONObject) arguments;
                                    // A nonzero color gets a full alpha byte, so 0x336699 becomes
                                    // 0xFF336699. A value of 0 is left as is.
                                    int color = description.getInt("primaryColor");
                                    if (color != 0) {
                                        color |= 0xff000000;
                                    }
                                    String label = description.getString("label");
                                    Activity activity = ((PlatformPlugin) channel.bridge.handler).activity;
                                    // Below API 28 the older TaskDescription constructor is used,
                                    // with no icon.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                        activity.setTaskDescription(new ActivityManager.TaskDescription(label, null, color));
                                    } else {
                                        activity.setTaskDescription(TaskDescriptions.create(color, label));
                                    }
                                    result.success(null);
                                    return;
                                } catch (JSONException e) {
                                    result.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "HapticFeedback.vibrate":
                                try {
                                    // Unknown haptic type names throw NoSuchFieldException, which
                                    // is turned into an error reply.
                                    int hapticType = PlatformEnums.hapticTypeOf((String) arguments);
                                    channel.bridge.vibrate(hapticType);
                                    result.success(null);
                                    return;
                                } catch (NoSuchFieldException e) {
                                    result.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "SystemSound.play":
                                try {
                                    int soundType = PlatformEnums.soundTypeOf((String) arguments);
                                    PlatformPlugin plugin = (PlatformPlugin) channel.bridge.handler;
                                    // Only sound type 1 plays an effect. Other known types still
                                    // reply success without playing anything.
                                    if (soundType == 1) {
                                        plugin.activity.getWindow().getDecorView().playSoundEffect(SoundEffectConstants.CLICK);
                                    }
                                    result.success(null);
                                    return;
                                } catch (NoSuchFieldException e) {
                                    result.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "SystemChrome.restoreSystemUIOverlays":
                                ((PlatformPlugin) channel.bridge.handler).restoreSystemUiOverlays();
                                result.success(null);
                                return;
                            case "Clipboard.hasStrings": {
                                ClipboardManager clipboard = (ClipboardManager) ((PlatformPlugin) channel.bridge.handler).activity
                                        .getSystemService("clipboard");
                                if (clipboard.hasPrimaryClip()) {
                                    ClipDescription clipDescription = clipboard.getPrimaryClipDescription();
                                    if (clipDescription != null) {
                                        hasStrings = clipDescription.hasMimeType("text/*");
                                    }
                                }
                                JSONObject response = new JSONObject();
                                response.put("value", hasStrings);
                                result.success(response);
                                return;
                            }
                            case "SystemChrome.setEnabledSystemUIMode":
                                try {
                                    int uiMode = PlatformChannelCodec.decodeUiMode(channel, (String) arguments);
                                    channel.bridge.setSystemUiMode(uiMode);
                                    result.success(null);
                                    return;
                                } catch (JSONException | NoSuchFieldException e) {
                                    result.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "SystemChrome.setSystemUIOverlayStyle":
                                try {
                                    OverlayStyle style = PlatformChannelCodec.decodeOverlayStyle(channel, (JSONObject) arguments);
                                    ((PlatformPlugin) channel.bridge.handler).applyOverlayStyle(style);
                                    result.success(null);
                                    return;
                                } catch (JSONException | NoSuchFieldException e) {
                                    result.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "Clipboard.getData": {
                                // A null argument passes a null format to getClipboardText. The
                                // reply is {"text": ...} when text is found and null otherwise.
                                String formatName = (String) arguments;
                                ClipboardFormat format;
                                if (formatName != null) {
                                    try {
                                        format = ClipboardFormat.fromValue(formatName);
                                    } catch (NoSuchFieldException e) {
                                        result.error("error",
                                                "No such clipboard content format: ".concat(formatName), null);
                                        return;
                                    }
                                } else {
                                    format = null;
                                }
                                CharSequence text = channel.bridge.getClipboardText(format);
                                if (text != null) {
                                    JSONObject response = new JSONObject();
                                    response.put("text", text);
                                    result.success(response);
                                    return;
                                }
                                result.success(null);
                                return;
                            }
                            case "SystemChrome.setEnabledSystemUIOverlays":
                                try {
                                    ArrayList overlays = PlatformChannelCodec.decodeOverlays(channel, (JSONArray) arguments);
                                    channel.bridge.setSystemUiOverlays(overlays);
                                    result.success(null);
                                    return;
                                } catch (JSONException | NoSuchFieldException e) {
                                    result.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "SystemChrome.setPreferredOrientations":
                                try {
                                    int orientation = PlatformChannelCodec.decodeOrientations(channel, (JSONArray) arguments);
                                    ((PlatformPlugin) channel.bridge.handler).activity
                                            .setRequestedOrientation(orientation);
                                    result.success(null);
                                    return;
                                } catch (JSONException | NoSuchFieldException e) {
                                    result.error("error", e.getMessage(), null);
                                    return;
                                }
                            default:
                                // Method names with no case break out of the switch and get a
                                // notImplemented reply.
                                break;
                        }
                        result.notImplemented();
                    } catch (JSONException e) {
                        result.error("error", "JSON error: " + e.getMessage(), null);
                    }
                }
                return;
            }
            default: {
                ChannelBridge bridge = (ChannelBridge) this.target;
                // Default role: the sensitive-content channel. With a null handler no call gets
                // any reply.
                if (bridge.handler != null) {
                    String method = call.method;
                    switch (method) {
                        case "SensitiveContent.getContentSensitivity":
                            try {
                                int sensitivity = ((SensitiveContentHandler) bridge.handler).getContentSensitivity();
                                // Maps the handler's value to the reply: 0 stays 0, 1 keeps the
                                // starting level of 1, 2 gives 2, and any other value gives 3.
                                if (sensitivity != 0) {
                                    if (sensitivity != 1) {
                                        if (sensitivity != 2) {
                                            level = 3;
                                        } else {
                                            level = 2;
                                        }
                                    }
                                } else {
                                    level = 0;
                                }
                                result.success(level);
                                break;
                            } catch (IllegalStateException | IllegalArgumentException e) {
                                result.error("error", e.getMessage(), null);
                                break;
                            }
                        case "SensitiveContent.setContentSensitivity": {
                            // The argument must be an Integer. 0, 1 and 2 pass through (1 by
                            // leaving the starting level in place). Any other index logs a warning
                            // and is treated as 0.
                            int requested = (Integer) call.arguments;
                            try {
                                SensitiveContentHandler handler = (SensitiveContentHandler) bridge.handler;
                                if (requested != 0) {
                                    if (requested != 1) {
                                        if (requested == 2) {
                                            level = 2;
                                        } else {
                                            ChannelLog.warn(MessageText.wrapNumber(requested, "contentSensitivityIndex ",
                                                    " not known to the SensitiveContentChannel."));
                                            level = 0;
                                        }
                                    }
                                } else {
                                    level = 0;
                                }
                                handler.setContentSensitivity(level);
                                result.success(null);
                                break;
                            } catch (IllegalStateException | IllegalArgumentException e) {
                                result.error("error", e.getMessage(), null);
                                break;
                            }
                        }
                        case "SensitiveContent.isSupported": {
                            // `level` still holds its starting value of 1 here, so this reports
                            // true exactly on API 35 and above.
                            Boolean supported = Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM ? false : level != 0;
                            result.success(supported);
                            break;
                        }
                        default:
                            result.notImplemented();
                            break;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onRendererResponsive(WebView view, InvocationHandler handler) {
        // Wraps the boundary renderer handler in the support-library interface, fetches or creates
        // its RenderProcessImpl peer, and passes that peer to the client. The same handler
        // therefore keeps the same peer.
        IsomorphicObjectBoundaryInterface boundary = BoundaryUtil
                .castToSuppLibClass(WebViewRendererBoundaryInterface.class, handler);
        RenderProcessImpl renderer = (RenderProcessImpl) boundary.getOrCreatePeer(new PeerCreator(4, boundary));
        ((RenderProcessClient) target).onRenderProcessResponsive(view, renderer);
    }

    @Override
    public void onRendererUnresponsive(WebView view, InvocationHandler handler) {
        // Same peer lookup as onRendererResponsive, but reports the renderer as unresponsive.
        IsomorphicObjectBoundaryInterface boundary = BoundaryUtil
                .castToSuppLibClass(WebViewRendererBoundaryInterface.class, handler);
        RenderProcessImpl renderer = (RenderProcessImpl) boundary.getOrCreatePeer(new PeerCreator(4, boundary));
        ((RenderProcessClient) target).onRenderProcessUnresponsive(view, renderer);
    }

    @Override
    public void onResult(Object o) {
        CredentialResponse response = (CredentialResponse) o;
        PendingReply reply = (PendingReply) this.target;
        CredentialValue credential = response.credential;
        if (credential instanceof RestoreCredentialValue) {
            String json = ((RestoreCredentialValue) credential).responseJson;
            try {
                reply.complete(PlatformChannelCodec.parseResponse(json));
                return;
            } catch (JSONException e) {
                Log.e("MessageHandler", "Error parsing response: " + json, e);
                reply.fail(e);
                return;
            }
        }
        reply.fail(new Exception("Credential is of type " + credential.getClass().getName()
                + ", but should be of type RestoreCredential"));
    }

    @Override
    public void sendSuccess(boolean granted) {
        ((ResultCallback) target).success(granted);
    }

    /**
     * Looks up the factory registered for the view type, decodes the creation parameters only when
     * some were sent, and creates the view. The layout direction is set before the view is
     * registered. The view is attached to the Flutter view only if one is currently present.
     */
    public void createPlatformView(CreateRequest request) {
        PlatformViewsManager controller = (PlatformViewsManager) this.target;
        PlatformHelper registry = controller.registry;
        String viewType = request.viewType;
        int viewId = request.viewId;
        ByteBuffer params = request.params;
        PlatformViewFactoryBase factory = (PlatformViewFactoryBase) registry.entries.get(viewType);
        if (factory != null) {
            Object createArgs = params != null ? factory.getCreateArgsCodec().decodeMessage(params) : null;
            PlatformViewHandle platformView = factory.create(controller.context, viewId, createArgs);
            View view = platformView.getView();
            // A view that returns null is reported and never registered, so later touch, focus and
            // direction calls for that id only log.
            if (view != null) {
                view.setLayoutDirection(request.direction);
                controller.views.put(viewId, platformView);
                FlutterViewHost flutterView = controller.flutterView;
                if (flutterView == null) {
                    return;
                }
                platformView.onFlutterViewAttached(flutterView);
                return;
            }
            ErrorUtil.reportError("PlatformView#getView() returned null, but an Android view reference was expected.");
            return;
        }
        // An unregistered view type is reported and nothing is created.
        Diagnostics.reportWithPrefix(viewType, "Trying to create a platform view of unregistered type: ");
    }

    /**
     * Cleanup runs in this order: drop the id from the active set (even for unknown ids), detach
     * the view from its parent, remove it from the registry, dispose it, then release and detach
     * its wrapper. The view is removed from the registry before dispose, so a dispose that throws
     * leaves no stale entry; that exception is only logged.
     */
    public void disposePlatformView(int viewId) {
        PlatformViewsManager controller = (PlatformViewsManager) this.target;
        SparseArray wrappers = controller.wrappers;
        controller.activeIds.remove(viewId);
        SparseArray views = controller.views;
        PlatformViewHandle platformView = (PlatformViewHandle) views.get(viewId);
        if (platformView == null) {
            MessageText.logWithId(viewId, "Disposing unknown platform view with id: ", "PlatformViewsController2");
            return;
        }
        if (platformView.getView() != null) {
            View view = platformView.getView();
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        views.remove(viewId);
        try {
            platformView.dispose();
        } catch (RuntimeException e) {
            Log.e("PlatformViewsController2", "Disposing platform view threw an exception", e);
        }
        // The wrapper is cleaned up only when the platform view itself was registered, since
        // unknown ids return early.
        WrapperLayout wrapper = (WrapperLayout) wrappers.get(viewId);
        if (wrapper != null) {
            wrapper.removeAllViews();
            wrapper.release();
            ViewGroup parent = (ViewGroup) wrapper.getParent();
            if (parent != null) {
                parent.removeView(wrapper);
            }
            wrappers.remove(viewId);
        }
    }

    /**
     * True for "1" or, ignoring case, "true". Missing or any other value gives false, because
     * Boolean.parseBoolean(null) is false.
     */
    public boolean getBoolean(String key) {
        String value = getNotificationString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * Returns null when the value is missing, empty or not a base-10 int. "42" gives 42, while
     * "4.2" logs a warning and gives null.
     */
    public Integer getInteger(String key) {
        String value = getNotificationString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams",
                        "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int");
                return null;
            }
        }
        return null;
    }

    /**
     * Returns null when the value is missing or empty. Text that isn't a JSON array, such as "{}"
     * or "[1,", logs a warning and also gives null.
     */
    public JSONArray getJSONArray(String key) {
        String value = getNotificationString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONArray(value);
            } catch (JSONException e) {
                Log.w("NotificationParams",
                        "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default");
                return null;
            }
        }
        return null;
    }

    /**
     * Builds a read-only view from the builder's current state while holding the same lock as the
     * keyset-changing methods.
     */
    public synchronized KeysetView getKeysetHandle() {
        return KeysetView.of((Keyset) ((KeysetMessageBuilder) target).build());
    }

    /**
     * Needs exactly three entries: a color string, then two ints. ["#00FF00", 100, 200] gives
     * {parsed color, 100, 200}. An unknown color string makes parseColor throw
     * IllegalArgumentException, which the second catch turns into a warning and null.
     */
    public int[] getLightSettings() {
        JSONArray array = getJSONArray("gcm.n.light_settings");
        if (array == null) {
            return null;
        }
        int[] settings = new int[3];
        try {
            if (array.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            int color = Color.parseColor(array.optString(0));
            // This one parsed color value is rejected with its own message, and the second catch
            // handles it.
            if (color == Color.BLACK) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            settings[0] = color;
            // optInt gives 0 for entries that aren't numbers, so those don't fail.
            settings[1] = array.optInt(1);
            settings[2] = array.optInt(2);
            return settings;
        } catch (JSONException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + array + ". Skipping setting LightSettings");
        } catch (IllegalArgumentException e) {
            Log.w("NotificationParams",
                    "LightSettings is invalid: " + array + ". " + e.getMessage() + ". Skipping setting LightSettings");
        }
        return null;
    }

    /**
     * Reads key + "_loc_args" as a JSON array and converts every entry to a string with optString.
     * Null means the entry was missing or malformed, and the caller then uses the string
     * unformatted.
     */
    public Object[] getLocalizationArgs(String key) {
        JSONArray array = getJSONArray(key.concat("_loc_args"));
        if (array == null) {
            return null;
        }
        int length = array.length();
        String[] args = new String[length];
        for (int i = 0; i < length; i++) {
            args[i] = array.optString(i);
        }
        return args;
    }

    @Override
    public boolean onMenuOpened(MenuModel menu) {
        switch (kind) {
            case 2: {
                OverflowPresenter presenter = (OverflowPresenter) this.target;
                if (menu != presenter.menu) {
                    ((SubMenuModel) menu).item.getClass();
                    MenuCallback callback = presenter.callback;
                    if (callback != null) {
                        return callback.onMenuOpened(menu);
                    }
                }
                return false;
            }
            default: {
                Window.Callback callback = ((WindowDelegate) this.target).window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menu);
                }
                return true;
            }
        }
    }

    /**
     * Looks up key + "_loc_key" with the same short/long prefix fallback as any other notification
     * key.
     */
    public String getLocalizedKey(String key) {
        return getNotificationString(key.concat("_loc_key"));
    }

    /**
     * Copies the holder's entries into a new unmodifiable map, so later changes to holder.entries
     * don't appear here.
     */
    public ChannelHandlerAdapter(MapHolder holder) {
        kind = 13;
        target = Collections.unmodifiableMap(new HashMap<>(holder.entries));
    }

    public ChannelHandlerAdapter(Context context) {
        this.kind = 15;
        // Kind 15 stores a helper built from the context, with 1 as the helper's second argument.
        target = new ContextHelper(context, 1);
    }

    /**
     * Links both ways: the sink keeps this instance as its writer, and writeField reads that
     * writer back from the sink to write nested messages.
     */
    public ChannelHandlerAdapter(CodedSink output) {
        kind = 5;
        Checks.requireNonNull(output, "output");
        this.target = output;
        output.writer = this;
    }

    /**
     * A null bundle is reported through NullGuard. The bundle's mappings are copied, so later
     * changes to the caller's bundle don't affect these notification readers.
     */
    public ChannelHandlerAdapter(Bundle bundle) {
        kind = 22;
        if (bundle == null) {
            NullGuard.parameterIsNull("data");
            throw null;
        }
        target = new Bundle(bundle);
    }

    /**
     * Registers a handler on the "flutter/spellcheck" channel with the standard codec. `target` is
     * left null.
     */
    public ChannelHandlerAdapter(BinaryMessengerRef messenger) {
        kind = 29;
        KindedHandler handler = new KindedHandler(25, this);
        new ChannelEndpoint(messenger, "flutter/spellcheck", MethodCodecs.STANDARD).setMethodCallHandler(handler);
    }

    /**
     * Stores any kind and target without checking them; the caller must pair a kind with the
     * target type its methods cast to.
     */
    public ChannelHandlerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
