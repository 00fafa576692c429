// Stand-in for the SignPad library: a view that records the strokes drawn on it, raises
// n_onsigned when a stroke ends, clears, and gives the strokes as a bitmap on a transparent ground.
package de.donmanfred;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

public class SignPad extends ViewWrapper<View> {
    private final Path strokes = new Path();
    private final Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean capturing = true;

    protected View newView(Context context) {
        ink.setColor(Color.BLACK);
        ink.setStyle(Paint.Style.STROKE);
        ink.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        return new View(context) {
            protected void onDraw(Canvas canvas) {
                canvas.drawPath(strokes, ink);
            }

            public boolean onTouchEvent(MotionEvent e) {
                if (!capturing) return false;
                if (e.getAction() == MotionEvent.ACTION_DOWN) strokes.moveTo(e.getX(), e.getY());
                else strokes.lineTo(e.getX(), e.getY());
                invalidate();
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    getTransparentSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
                    ba.raiseEvent(SignPad.this, eventName + "_onsigned", (Object) png.toByteArray());
                }
                return true;
            }
        };
    }

    public void AddToParent(ViewGroup parent, int left, int top, int width, int height) {
        parent.addView(getObject(), new BALayout.LayoutParams(left, top, width, height));
    }

    public void Capture(boolean capture) {
        capturing = capture;
    }

    public void clear() {
        strokes.reset();
        getObject().invalidate();
    }

    public Bitmap getTransparentSignatureBitmap() {
        Bitmap b = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        new Canvas(b).drawPath(strokes, ink);
        return b;
    }
}
