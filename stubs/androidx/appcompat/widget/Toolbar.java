// Stand-in for appcompat's Toolbar (a library class that can't be had).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public ActionMenuView a;

    public Toolbar(Context context) {
        super(context);
        // The menu view is made and added at once here, unlike appcompat's Toolbar, which creates
        // it only when first needed.
        addView(a = new ActionMenuView(context));
    }
}
