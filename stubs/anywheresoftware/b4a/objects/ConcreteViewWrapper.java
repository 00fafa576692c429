// Stand-in for B4A's runtime: a wrapper for any view.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
    protected View newView(Context context) {
        return new View(context);
    }
}
