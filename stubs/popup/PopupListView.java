// Stand-in for appcompat's drop-down list of a popup (a library class that can't be had).
package popup;

import android.content.Context;
import android.widget.ListView;

public class PopupListView extends ListView {
    public Runnable hoverRunnable;

    public PopupListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
