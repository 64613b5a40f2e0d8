/* Stand-in for Flutter's PlatformChannel.HapticFeedbackType and SoundType: their names as platform values. */
package unnamed;

import android.view.HapticFeedbackConstants;

public final class PlatformEnums {
    /** A HapticFeedbackType name as a HapticFeedbackConstants value; null (plain vibrate) is a long press. */
    public static int hapticTypeOf(String name) throws NoSuchFieldException {
        if (name == null) {
            return HapticFeedbackConstants.LONG_PRESS;
        }
        int[] types = {HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.CONTEXT_CLICK, HapticFeedbackConstants.CLOCK_TICK};
        return types[indexOf(name, "HapticFeedbackType.lightImpact", "HapticFeedbackType.mediumImpact",
                "HapticFeedbackType.heavyImpact", "HapticFeedbackType.selectionClick")];
    }

    /** A SystemSoundType name: 0 for alert, 1 for click. */
    public static int soundTypeOf(String name) throws NoSuchFieldException {
        return indexOf(name, "SystemSoundType.alert", "SystemSoundType.click");
    }

    /** The position of name among names; NoSuchFieldException when it is not one of them. */
    public static int indexOf(String name, String... names) throws NoSuchFieldException {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        throw new NoSuchFieldException("No such value: " + name);
    }
}
