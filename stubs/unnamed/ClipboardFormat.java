/* Stand-in for Flutter's PlatformChannel.ClipboardContentFormat: the clipboard formats Dart can ask for. */
package unnamed;

public enum ClipboardFormat {
    PLAIN_TEXT;

    /** The format with this MIME type; the constants follow the order of the names here. */
    public static ClipboardFormat fromValue(String value) throws NoSuchFieldException {
        return values()[PlatformEnums.indexOf(value, "text/plain")];
    }
}
