// Stand-in for appcompat's action menu presenter, which shows the overflow menu.
package popup;

import android.view.View;
import android.widget.PopupMenu;

public class OverflowPresenter {
    public final PopupMenu popup;
    public boolean shown;

    public OverflowPresenter(View anchor) {
        popup = new PopupMenu(anchor.getContext(), anchor);
    }

    public boolean showOverflowMenu() {
        popup.show();
        return shown = true;
    }
}
