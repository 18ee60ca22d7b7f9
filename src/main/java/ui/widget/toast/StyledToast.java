/*
 * Both factories return Toast.makeText unchanged, so an error and a notice look alike; nothing
 * appears until the caller calls show().
 */
package ui.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for errors and notices; both are plain toasts. The caller shows them.
 */
public class StyledToast {

    public static Toast makeError(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeNotice(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
