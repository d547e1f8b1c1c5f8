// Stand-in for the image library's cross-fading drawable (a library class that can't be had).
package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import app.runner.ActionRunnable;

public class SwitchingDrawable extends Drawable {
    public Drawable from, to;
    public int alpha;
    long start = SystemClock.uptimeMillis();

    public SwitchingDrawable(Drawable from, Drawable to) {
        this.from = from;
        this.to = to;
    }

    public void animate(boolean schedule) {
        long now = SystemClock.uptimeMillis();
        alpha = (int) Math.min(255, (now - start) * 255 / 300);
        if (alpha < 255 && schedule) scheduleSelf(new ActionRunnable(this, 6), now + 16);
    }

    public void draw(Canvas c) {
        from.setBounds(getBounds());
        from.setAlpha(255 - alpha);
        from.draw(c);
        to.setBounds(getBounds());
        to.setAlpha(alpha);
        to.draw(c);
    }

    public void setAlpha(int a) {}

    public void setColorFilter(ColorFilter f) {}

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
