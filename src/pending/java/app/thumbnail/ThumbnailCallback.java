/*
 * Forwards a loaded bitmap to a ThumbnailLoader, with the mode chosen at construction deciding
 * how. In mode 0 the bitmap is copied into a new 16:9 canvas of the same width and delivered with
 * code 0. Any other mode passes the bitmap through unchanged with code 3.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import delegate.DelegatedProperty;

public final class ThumbnailCallback implements BitmapListener {
    public final int mode;
    public final ThumbnailLoader target;

    public ThumbnailCallback(ThumbnailLoader instance, int mode) {
        this.mode = mode;
        this.target = instance;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        ThumbnailLoader instance = this.target;
        switch (this.mode) {
            case 0:
                DelegatedProperty property = ThumbnailLoader.property;
                Bitmap scaled = null;
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Centre the bitmap vertically in a 16:9 frame of the same width
                    int frameHeight = (int) (((((float) width) * 9.0f) / 16.0f) + 0.5f);
                    float top = ((float) (frameHeight - height)) / 2.0f;
                    RectF rectF = new RectF(0.0f, top, (float) width, height + top);
                    Bitmap.Config config = bitmap.getConfig();
                    // getConfig can return null, and createBitmap needs a config, so ARGB_8888 is
                    // used then.
                    if (config == null) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    Bitmap output = Bitmap.createBitmap(width, frameHeight, config);
                    Canvas canvas = new Canvas(output);
                    canvas.drawBitmap(bitmap, (Rect) null, rectF, (Paint) null);
                    scaled = output;
                }
                // A null input skips the framing and delivers null with code 0.
                instance.deliver(scaled, 0);
                return;
            default:
                instance.deliver(bitmap, 3);
                return;
        }
    }
}
