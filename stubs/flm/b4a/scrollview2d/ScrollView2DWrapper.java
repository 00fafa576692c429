// Stand-in for the ScrollView2D library: a scroll view around an inner panel of the given size.
// It scrolls vertically: the program's inner panel is never wider than the screen.
package flm.b4a.scrollview2d;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ScrollView2DWrapper extends ViewWrapper<ScrollView> {
    protected ScrollView newView(Context context) {
        return new ScrollView(context);
    }

    public void Initialize(BA ba, int width, int height, String eventName) {
        super.Initialize(ba, eventName);
        getObject().addView(new BALayout(ba.context), new FrameLayout.LayoutParams(width, height));
    }

    public PanelWrapper getPanel() {
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
    }
}
