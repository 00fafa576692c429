// Stand-in for B4A's runtime: Spinner. A user's choice raises n_itemclick (position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;
    private float textSize = 16;
    private int known = -1;

    protected Spinner newView(Context context) {
        Spinner s = new Spinner(context, Spinner.MODE_DROPDOWN);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView t = (TextView) super.getView(position, convertView, parent);
                t.setTextSize(textSize);
                return t;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
        return s;
    }

    public void Initialize(final BA ba, String eventName) {
        super.Initialize(ba, eventName);
        final String e = this.eventName + "_itemclick";
        if (ba.subExists(e)) getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == known) return;
                known = position;
                ba.raiseEvent(getObject(), e, position, adapter.getItem(position));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void Add(String item) {
        adapter.add(item);
        if (adapter.getCount() == 1 && known == -1) known = 0;
    }

    public void Clear() {
        adapter.clear();
        known = -1;
    }

    public int getSize() {
        return adapter.getCount();
    }

    public String GetItem(int index) {
        return adapter.getItem(index);
    }

    public void setSelectedIndex(int index) {
        known = index;
        getObject().setSelection(index);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public String getSelectedItem() {
        int i = getSelectedIndex();
        return i < 0 ? "" : adapter.getItem(i);
    }
}
