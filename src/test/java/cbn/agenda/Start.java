/*
 * Starts main under Robolectric without calling Host.reset and prints the window title and every
 * shown text. It then draws the decor view into an ARGB_8888 bitmap of the same size and writes it
 * as a full-quality PNG. The target folder must already exist, or FileOutputStream throws; a decor
 * view of zero width or height makes createBitmap throw.
 */
package cbn.agenda;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app (main) under Robolectric, prints what its screen shows and writes target/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        Activity a = Host.start(main.class);
        View root = a.getWindow().getDecorView();
        System.out.println("Screen " + a.getTitle() + ": " + Host.texts(root));
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main.png");
    }
}
