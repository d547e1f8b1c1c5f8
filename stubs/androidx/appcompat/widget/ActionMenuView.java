// Stand-in for appcompat's ActionMenuView (a library class that can't be had).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;
import popup.OverflowPresenter;

public class ActionMenuView extends LinearLayout {
    public OverflowPresenter E;

    public ActionMenuView(Context context) {
        super(context);
        E = new OverflowPresenter(this);
    }
}
