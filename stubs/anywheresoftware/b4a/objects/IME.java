// Stand-in for B4A's runtime: IME (the soft keyboard).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName;
    }

    public void HideKeyboard(BA ba) {
        View focus = ba.activity.getCurrentFocus();
        if (focus == null) focus = ba.vg;
        ((InputMethodManager) ba.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
