// Stand-in for B4A's runtime: modal dialogs. show() opens a dialog and pumps the main thread's
// messages until it closes, so the caller gets the button pressed as a return value.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<Dialog>();

    /** Closes every open modal dialog (the activity is pausing). */
    public static void dismiss(boolean all) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(open)) d.dismiss();
        open.clear();
    }

    /** Adds the non-empty buttons, shows the dialog modally and returns the DialogResponse pressed. */
    public static int show(AlertDialog.Builder b, String positive, String cancel, String negative) {
        final int[] result = {DialogResponse.CANCEL};
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                result[0] = which;
            }
        };
        if (positive.length() > 0) b.setPositiveButton(positive, l);
        if (cancel.length() > 0) b.setNeutralButton(cancel, l);
        if (negative.length() > 0) b.setNegativeButton(negative, l);
        final boolean[] closed = {false};
        final AlertDialog d = b.create();
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface x) {
                closed[0] = true;
                open.remove(d);
            }
        });
        open.add(d);
        d.show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue q = Looper.myQueue();
            while (!closed[0]) {
                Message m = (Message) next.invoke(q);
                if (m == null) break;
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw BA.asRuntime(e);
        }
        return result[0];
    }
}
