/*
 * Moves the top system window inset into a view's top padding and passes the insets on with the
 * top set to 0, keeping left, right and bottom, so views further down do not apply it again.
 */
package app.data;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsUtils {

    public static final View.OnApplyWindowInsetsListener insetsListener =
            (v, insets) -> InsetsUtils.applyWindowInsets(v, insets);

    public static WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        int left = v.getPaddingLeft();
        int right = v.getPaddingRight();
        int bottom = v.getPaddingBottom();
        // Replaces the top padding each time instead of adding to it, so repeated inset passes do
        // not stack.
        v.setPadding(left, insets.getSystemWindowInsetTop(), right, bottom);
        return
                insets.replaceSystemWindowInsets(
                        insets.getSystemWindowInsetLeft(),
                        0,
                        insets.getSystemWindowInsetRight(),
                        insets.getSystemWindowInsetBottom()
                );
    }

    public static void attachInsetsListener(View view) {
        view.setOnApplyWindowInsetsListener(insetsListener);
    }

}
