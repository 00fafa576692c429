// Stand-in for B4A's runtime: Label.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
    protected TextView newView(Context context) {
        return new TextView(context);
    }
}
