// Stand-in for B4A's runtime: the Activity object of a module (its root layout).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
    public ActivityWrapper(BA ba, String name) {
        reinitializeForShell(ba, name);
    }

    public void reinitializeForShell(BA ba, String name) {
        this.ba = ba;
        this.eventName = name;
        setObject(ba.vg);
    }

    protected ViewGroup newView(Context context) {
        return ba.vg;
    }

    public void setTitle(CharSequence title) {
        ba.activity.setTitle(title);
    }

    public void Finish() {
        ba.activity.finish();
    }

    public void RemoveViewAt(int index) {
        getObject().removeViewAt(index);
    }
}
