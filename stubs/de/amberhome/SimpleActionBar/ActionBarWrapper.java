// Stand-in for the SimpleActionBar library: a bar with a home action, a title and action icons;
// a tap on an action raises n_itemclicked with its id.
package de.amberhome.SimpleActionBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ActionBarWrapper extends ViewWrapper<LinearLayout> {
    private TextView title;
    private int actionWidth;

    protected LinearLayout newView(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return bar;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setActionWidth(int width) {
        actionWidth = width;
    }

    public void AddHomeAction(int id, Drawable icon) {
        getObject().addView(action(id, icon), 0, new LinearLayout.LayoutParams(actionWidth, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void AddAction(int id, Drawable icon) {
        getObject().addView(action(id, icon), new LinearLayout.LayoutParams(actionWidth, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private ImageView action(final int id, Drawable icon) {
        ImageView v = new ImageView(getObject().getContext());
        v.setImageDrawable(icon);
        v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        v.setTag(id);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ba.raiseEvent(view, eventName + "_itemclicked", id);
            }
        });
        return v;
    }
}
