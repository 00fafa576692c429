/*
 * Shows an editable form for the current task and saves its answers. activity_create runs one
 * query that lists the items of the form tied to the task's subject, each with any stored answer.
 * For each item it lays out a label and a text field in a 2D scroll view and keeps the fields in
 * _vcampos, with the item id as each field's tag. The save button rewrites the task's answers from
 * those fields in one transaction. The task id, its status and the database handle all come from
 * the starter module.
 */
package cbn.agenda;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;
import flm.b4a.scrollview2d.ScrollView2DWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

public class digitacaoformulario extends Activity implements B4AActivity{
	public static digitacaoformulario mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    /**
     * The lifecycle methods wait for the layout to get a real size before they build the activity
     * BA and raise activity_create, because the screen code sizes its views from the screen width
     * and height.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process creates the process BA and loads the sub table; later
		// instances reuse both.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "cbn.agenda", "cbn.agenda.digitacaoformulario");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (digitacaoformulario).");
				p.finish();
			}
		}
        // Events stay paused, and no activity BA is published, until afterFirstLayout builds one.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is passed to the starter helper, and it is posted here only when that call returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Checks again every 5 ms until the layout has a width. It then pins the layout params to the
	 * measured size and calls afterFirstLayout. The static flag makes later runs return at once,
	 * and a null mostCurrent (cleared by onPause) stops the polling.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters here: the activity BA and the ActivityWrapper must exist before the globals
	 * and activity_create subs run, because those subs add views through mostCurrent._activity and
	 * activityBA.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "cbn.agenda", "cbn.agenda.digitacaoformulario");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals first, then this screen's globals, so _globals can create the wrappers
        // that activity_create initializes.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (digitacaoformulario) Create, isFirst = " + isFirst + " **");
        // isFirst is true only for the first create in the process, and it is cleared right after.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create led to a pause, onPause has cleared mostCurrent, so resume is not
		// raised from here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (digitacaoformulario) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return digitacaoformulario.class;
	}
    /**
     * When the user closes the screen, isFinishing is passed as UserClosed. Pause events come only
     * from the current instance.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the screen pauses before its first layout finished, so there
        // is nothing to notify.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (digitacaoformulario) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
		// Only a pause that does not close the screen keeps a reference, so that the next onCreate
		// can finish this instance.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	/**
	 * Any destroy clears the saved instance, whichever instance it referred to.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Resume is posted instead of raised directly. When it runs, it drops itself if the activity
     * it was built for has since paused or been replaced.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (digitacaoformulario) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Process globals are owned by main. Each screen calls main.initializeProcessGlobals by
     * reflection, and the flag there limits the work to once per process. Any failure is rethrown
     * as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public ScrollView2DWrapper _sv = null;
public List _vcampos = null;
public ButtonWrapper _vbotaosalva = null;
public cbn.agenda.main _main = null;
public cbn.agenda.starter _starter = null;
public cbn.agenda.utils _utils = null;
// One answer field per item of the form of the visit's subject, filled from the stored answers.
public static String  _activity_create(boolean _firsttime) throws Exception{
// _ly is the top of the next row. Each row takes 80 dip: a 25 dip label, a 45 dip field and a 10
// dip gap. With three items the rows start at 10, 90 and 170 dip, and _ly ends at 250.
SQL.CursorWrapper _vcursor = new SQL.CursorWrapper();
int _ly = Common.DipToCurrent((int) (10));
mostCurrent._activity.setColor(Colors.White);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Formul\u00e1rio"));
mostCurrent._sv.Initialize(mostCurrent.activityBA,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA),"SV");
mostCurrent._vcampos.Initialize();
// IFNULL turns a missing answer into an empty string, so an item with nothing saved still gets a
// row and an empty field. ORDER BY i.id fixes the field order.
_vcursor.setObject(mostCurrent._starter._vsql.ExecQuery2("SELECT i.id, i.descricao, IFNULL((SELECT r.resposta FROM agenda_resposta_formulario r WHERE r.tarefa = t.id AND r.item = i.id),'') AS resposta FROM agenda_tarefa t JOIN agenda_assunto a ON a.id = t.assunto JOIN agenda_formulario_item fi ON fi.formulario = a.formulario JOIN agenda_item i ON i.id = fi.item WHERE t.id = ? ORDER BY i.id",new String[]{mostCurrent._starter._vtarefaatual}));
// With zero rows (an unknown task or an empty form) no fields are made, and the panel height
// becomes 10 + 40 = 50 dip.
for (int _linha = 0; _linha <= _vcursor.getRowCount()-1; _linha++) {
_vcursor.setPosition(_linha);
mostCurrent._sv.getPanel().AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (14),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.DEFAULT_BOLD),_vcursor.GetString("descricao"),anywheresoftware.b4a.keywords.constants.Gravity.LEFT).getObject()),Common.DipToCurrent((int) (10)),_ly,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (90))),Common.DipToCurrent((int) (25)));
EditTextWrapper _campo = new EditTextWrapper();
_campo.Initialize(mostCurrent.activityBA,"");
// The item id travels on the field's tag, and _vbotaosalva_click reads it back as the item column
// of each answer row.
_campo.setTag((Object)(_vcursor.GetString("id")));
_campo.setText(BA.ObjectToCharSequence(_vcursor.GetString("resposta")));
mostCurrent._sv.getPanel().AddView((android.view.View)(_campo.getObject()),Common.DipToCurrent((int) (10)),(int) (_ly+Common.DipToCurrent((int) (25))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (90))),Common.DipToCurrent((int) (45)));
// _vcampos keeps the fields in query order; saving walks this list, not the panel's views.
mostCurrent._vcampos.Add((Object)(_campo.getObject()));
_ly = (int) (_ly+Common.DipToCurrent((int) (80)));
 }
_vcursor.Close();
// The panel height is the end of the last row plus 40 dip of space; for three items that is 250 +
// 40 = 290 dip.
mostCurrent._sv.getPanel().setHeight((int) (_ly+Common.DipToCurrent((int) (40))));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The event name vBotaoSalva sends clicks to _vbotaosalva_click.
mostCurrent._vbotaosalva.Initialize(mostCurrent.activityBA,"vBotaoSalva");
mostCurrent._vbotaosalva.setColor(Colors.Transparent);
mostCurrent._vbotaosalva.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(anywheresoftware.b4a.objects.streams.File.getDirAssets(),"save-48.png").getObject()));
// The 50 dip square button sits at the top right, 20 dip from the edge (x = width − 70 dip).
// Because it is added after the scroll view, it is drawn over it.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vbotaosalva.getObject()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (70))),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// These are fresh wrappers on every create; activity_create initializes them, so it must run after
// this.
mostCurrent._sv = new ScrollView2DWrapper();
mostCurrent._vcampos = new List();
mostCurrent._vbotaosalva = new ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// The answers replace the visit's earlier ones and wait (enviado N) for the data connection.
public static String  _vbotaosalva_click() throws Exception{
// A finished task keeps its answers: the message is shown and nothing is written.
if ((mostCurrent._starter._vstatustarefaatual).equals("Finalizado")) { 
Common.Msgbox(BA.ObjectToCharSequence("N\u00e3o \u00e9 poss\u00edvel alterar tarefa j\u00e1 finalizada"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
return "";
 };
// The delete, the inserts and the flag update take effect together, once TransactionSuccessful is
// reached before EndTransaction.
mostCurrent._starter._vsql.BeginTransaction();
// All earlier answers of the task are removed first, so a field the user cleared leaves no row
// instead of keeping its old answer.
mostCurrent._starter._vsql.ExecNonQuery2("DELETE FROM agenda_resposta_formulario WHERE tarefa = ?",Common.ArrayToList(new Object[]{mostCurrent._starter._vtarefaatual}));
for (int _i = 0; _i <= mostCurrent._vcampos.getSize()-1; _i++) {
EditTextWrapper _campo = (EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), mostCurrent._vcampos.Get(_i));
// Blank or whitespace-only fields are skipped, and the rest are stored trimmed; for example, "  12
// " is stored as "12".
if (_campo.getText().trim().equals("")==false) { 
mostCurrent._starter._vsql.ExecNonQuery2("INSERT INTO agenda_resposta_formulario (tarefa, item, resposta, enviado) VALUES (?,?,?,'N')",Common.ArrayToList(new Object[]{mostCurrent._starter._vtarefaatual,_campo.getTag(),_campo.getText().trim()}));
 };
 }
// The task is marked as having its form typed even when every field was blank and no answer row
// was inserted.
mostCurrent._starter._vsql.ExecNonQuery2("UPDATE agenda_tarefa SET formDigitado = 'S' WHERE id = ?",Common.ArrayToList(new Object[]{mostCurrent._starter._vtarefaatual}));
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
mostCurrent._activity.Finish();
return "";
}
}
