package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for a styled-toast library, which no registry serves. It shows a plain
 * android.widget.Toast with the text; the type (1 = success, 3 = error) picks a style in the
 * library and is not drawn here.
 */
public class CustomToast {
    private final Toast toast;

    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration, int type) {
        return new CustomToast(Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }
}
