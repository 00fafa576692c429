/*
 * Wraps a modal calendar dialog around a stored day. _initialize binds the object to a BA and an
 * activity and sets _dateselected to the given ticks. Each _show call then opens the dialog at
 * that day and, on OK, writes the picked day back, so the next _show starts from it. _initialize
 * has to run before _show, because _show uses the ba that it creates.
 */
package cbn.agenda;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs2.InputDialog;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class datedialogs extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is built once per instance, and the sub table is loaded once per class and kept in
     * the static htSubs; class_globals is raised on every call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "cbn.agenda.datedialogs");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public long _dateselected = 0L;
public String  _class_globals() throws Exception{
_dateselected = 0L;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _nactivity,long _ticks) throws Exception{
innerInitialize(_ba);
_activity = _nactivity;
// This is assigned after innerInitialize because the class_globals event raised there resets
// _dateselected to 0.
_dateselected = _ticks;
return "";
}
// Shows the calendar modally; OK keeps the chosen day in _dateselected.
public int  _show(String _titulo) throws Exception{
InputDialog.DateDialog _dd = new InputDialog.DateDialog();
_dd.setDateTicks(_dateselected);
int _res = _dd.Show("",_titulo,"OK","Cancelar","",ba,(android.graphics.Bitmap)(__c.Null));
if (_res==DialogResponse.POSITIVE) { 
_dateselected = _dd.getDateTicks();
 };
return _res;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
