// Stand-in for Toasty (library not served): only what this app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Each call returns a short android Toast with the message; the caller
 * shows it.
 */
public final class Toasty {

    private Toasty() {
    }

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // withIcon is ignored and a plain Toast comes back, where Toasty's is tinted and carries
        // an icon.
        return Toast.makeText(context, message, duration);
    }
}
