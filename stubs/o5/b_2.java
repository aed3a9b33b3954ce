// Stand-in for AdMob's native ad image.
package o5;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class b_2 {
    /** The drawable. */
    public abstract Drawable a();

    /** The scale. */
    public abstract double b();

    /** The uri. */
    public abstract Uri c();

    public abstract int d();

    public abstract int e();

    /** The drawable, as Kotlin callers read it (`icon?.drawable`). */
    public final Drawable getDrawable() {
        return a();
    }
}
