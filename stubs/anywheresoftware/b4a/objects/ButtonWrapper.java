// Stand-in for B4A's runtime: Button.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    protected Button newView(Context context) {
        return new Button(context);
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        getObject().setBackground(new android.graphics.drawable.BitmapDrawable(getObject().getResources(), bitmap));
    }
}
