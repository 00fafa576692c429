// Stand-in for agraham's Dialogs library: the modal text dialog and the date dialog.
package anywheresoftware.b4a.agraham.dialogs2;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.InputType;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private int response;
    private String input = "";

    public void setInputType(int type) {
        inputType = type;
    }

    /**
     * The icon argument is ignored in this stub, while the Dialogs library shows it in the
     * dialog's title.
     */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        EditText edit = new EditText(ba.context);
        edit.setInputType(inputType);
        edit.setText(input);
        response = Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(edit), positive, cancel, negative);
        input = edit.getText().toString();
        return response;
    }

    public int getResponse() {
        return response;
    }

    public String getInput() {
        return input;
    }

    public static class DateDialog {
        private final Calendar date = Calendar.getInstance();

        public void setDateTicks(long ticks) {
            date.setTimeInMillis(ticks);
        }

        public long getDateTicks() {
            return date.getTimeInMillis();
        }

        /**
         * The icon is ignored here too, unlike the library.
         */
        public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            DatePicker picker = new DatePicker(ba.context);
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            int r = Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(picker), positive, cancel, negative);
            date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            return r;
        }
    }
}
