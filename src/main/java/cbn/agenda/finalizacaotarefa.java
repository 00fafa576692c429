/*
 * Hosts the signature step that finishes the current task. activity_create shows a message and
 * closes the screen when the starter reports the task as Finalizado. Otherwise it initializes an
 * xassinatura panel with this activity, this module's class and the current task id, and shows it.
 * _sair closes the screen afterwards. The lifecycle code waits for the first layout before it
 * raises activity_create.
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
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

public class finalizacaotarefa extends Activity implements B4AActivity{
	public static finalizacaotarefa mostCurrent;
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
     * The first create in the process builds the shared BA. A later create finishes any instance
     * that was paused without closing, then waits for the layout before creating.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process creates the process BA and loads the sub table
		// from this class.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "cbn.agenda", "cbn.agenda.finalizacaotarefa");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (finalizacaotarefa).");
				p.finish();
			}
		}
        // Events are held as paused, and no activity BA is visible, until afterFirstLayout
        // publishes one.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl goes to the starter helper, and it is posted directly only when that call returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout reports a width, then fixes the layout params to that size
	 * and runs afterFirstLayout once. A null mostCurrent, set by onPause, ends the polling.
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
	 * The activity BA and the wrapper are built before the globals and activity_create run, since
	 * activity_create uses mostCurrent._activity and activityBA to show the message or the
	 * signature panel.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "cbn.agenda", "cbn.agenda.finalizacaotarefa");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (finalizacaotarefa) Create, isFirst = " + isFirst + " **");
        // isFirst is true only on the first create in the process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// When activity_create finishes the screen at once, a pause may already have cleared
		// mostCurrent, and resume is then skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (finalizacaotarefa) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return finalizacaotarefa.class;
	}
    /**
     * Raises activity_pause only for the current instance, and only once _activity exists.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (finalizacaotarefa) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
		// A screen that is paused but not closing is remembered so that the next onCreate can
		// finish it.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	/**
	 * Clears the saved instance on any destroy.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    /**
     * If activityBA is already set, resume is posted; ResumeMessage checks on arrival that this
     * activity is still the current one.
     */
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
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (finalizacaotarefa) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Delegates by reflection to main.initializeProcessGlobals, which runs every listed module's
     * process globals once per process; failures become a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public cbn.agenda.xassinatura _vassinatura = null;
public cbn.agenda.starter _starter = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(Colors.White);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Finaliza\u00e7\u00e3o da tarefa"));
// A finished task is not signed again.
if ((mostCurrent._starter._vstatustarefaatual).equals("Finalizado")) { 
Common.Msgbox(BA.ObjectToCharSequence("N\u00e3o \u00e9 poss\u00edvel alterar tarefa j\u00e1 finalizada"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
// Finish only asks the activity to close, so the return that follows is what stops the panel from
// being built.
mostCurrent._activity.Finish();
return "";
 };
// The panel gets this activity, this module's class and the current task id from the starter.
mostCurrent._vassinatura._initialize(mostCurrent.activityBA,mostCurrent._activity,(Object)(finalizacaotarefa.getObject()),mostCurrent._starter._vtarefaatual);
mostCurrent._vassinatura._show();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * A new panel object is created on each create, and activity_create initializes it afterwards.
 */
public static String  _globals() throws Exception{
mostCurrent._vassinatura = new cbn.agenda.xassinatura();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// Called by the signature panel once the signature is saved.
public static String  _sair() throws Exception{
mostCurrent._activity.Finish();
return "";
}
}
