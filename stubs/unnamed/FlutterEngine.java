/*
 * Stand-in for Flutter's FlutterEngine: its dartExecutor carries the binary messenger, and it sets up
 * the system channels that the real engine serves (platform, mouse cursor, sensitive content,
 * spell check).
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Activity activity, View view) {
        BinaryMessengerRef messenger = dartExecutor.binaryMessenger;
        ChannelEndpoint platform = new ChannelEndpoint(messenger, "flutter/platform", MethodCodecs.JSON);
        platform.setMethodCallHandler(new ChannelHandlerAdapter(23,
                new PlatformChannelCodec(new ChannelBridge(new PlatformPlugin(activity, platform)))));
        new ChannelEndpoint(messenger, "flutter/mousecursor")
                .setMethodCallHandler(new ChannelHandlerAdapter(21, new ChannelBridge(new PlatformHelper(view))));
        new ChannelEndpoint(messenger, "flutter/sensitivecontent")
                .setMethodCallHandler(new ChannelHandlerAdapter(0, new ChannelBridge(new SensitiveContentHandler(view))));
        new ChannelHandlerAdapter(messenger);
    }
}
