/*
 * Is the launcher screen, and the one place that runs each listed module's process globals. The
 * lifecycle methods create the process BA, wait for the layout to get a size, then raise
 * activity_create and activity_resume; pause and resume keep mostCurrent pointing at the visible
 * instance. The screen shows three stacked buttons that open the day agenda, the data connection
 * screen and the configuration screen. Each resume reads the user code again from the
 * configuration table.
 */
package cbn.agenda;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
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
     * Creating the screen builds the process BA once, finishes a leftover paused instance, and
     * starts waiting for the first layout.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process creates the process BA and loads this class's sub
		// table; later instances reuse both.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "cbn.agenda", "cbn.agenda.main");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events stay paused, with no activity BA published, until afterFirstLayout creates one.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper and is posted here only when that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Checks every 5 ms until the layout has a width, then pins the layout params to the measured
	 * size and runs afterFirstLayout. The static flag stops repeat runs, and a null mostCurrent
	 * (cleared by onPause) stops the polling.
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
	 * The activity BA and the wrapper must exist before the globals and activity_create run,
	 * because _criabotao adds buttons through mostCurrent._activity and activityBA.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "cbn.agenda", "cbn.agenda.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals run before this screen's globals, so _dcolor is set before _criabotao
        // uses it.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create led to a pause, mostCurrent is null and resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Pause events come only from the current instance, with isFinishing passed as UserClosed.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the screen pauses before its first layout, so there is nothing to
        // notify.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
		// A pause that does not close the screen keeps a reference, so that the next onCreate can
		// finish this instance.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	/**
	 * Any destroy clears the saved instance, whichever instance it was.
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
     * Resume is posted instead of raised at once; when it runs, it is dropped if the activity has
     * since paused or been replaced.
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
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    // Runs every module's process globals once, before any module is used.
    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so if one of them throws, the rest are not retried on
        // a later create.
        if (main.processGlobalsRun == false) {
	        main.processGlobalsRun = true;
		    try {
		        main._process_globals();
                starter._process_globals();
                consultaagendadia._process_globals();
                utilscomunicacao._process_globals();
                utils._process_globals();
                digitacaoformulario._process_globals();
                finalizacaotarefa._process_globals();
                agenda._process_globals();
                utilsconfiguracao._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
        }
    }

public Common __c = null;
public static int _dcolor = 0;
public static int _id_action_home = 0;
public static int _id_action_novo = 0;
public static int _id_action_altera = 0;
public static int _id_action_consulta = 0;
public static int _id_action_exclui = 0;
public static String _vusuariocodigo = "";
public static String _vappversao = "";
public ButtonWrapper _btagenda = null;
public ButtonWrapper _btconexao = null;
public ButtonWrapper _btconfiguracao = null;
public cbn.agenda.starter _starter = null;
/**
 * The buttons are built on every create, after _globals has put fresh wrappers in place.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(Colors.RGB((int) (230),(int) (230),(int) (230)));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Agenda"));
// Event names such as btAgenda route clicks to the matching _click subs below.
mostCurrent._btagenda = _criabotao("btAgenda","Agenda do dia",(int) (0));
mostCurrent._btconexao = _criabotao("btConexao","Conex\u00e3o de dados",(int) (1));
mostCurrent._btconfiguracao = _criabotao("btConfiguracao","Configura\u00e7\u00e3o",(int) (2));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The user code follows the configuration, which may have changed while another screen was open.
_vusuariocodigo = mostCurrent._starter._vsql.ExecQuerySingleResult("SELECT IFNULL(CD_USUARIO,'') FROM configuracoes");
return "";
}
public static String  _btagenda_click() throws Exception{
Common.StartActivity(processBA,(Object)(consultaagendadia.getObject()));
return "";
}
public static String  _btconexao_click() throws Exception{
Common.StartActivity(processBA,(Object)(utilscomunicacao.getObject()));
return "";
}
public static String  _btconfiguracao_click() throws Exception{
Common.StartActivity(processBA,(Object)(utilsconfiguracao.getObject()));
return "";
}
/**
 * Stacks buttons by row index. Each button is 60 dip tall with its top at 30 + row × 80 dip, which
 * leaves 20 dip between rows; row 2, for example, starts at 190 dip. The width is the screen width
 * minus 20 dip on each side.
 */
public static ButtonWrapper  _criabotao(String _evento,String _titulo,int _linha) throws Exception{
ButtonWrapper _bt = new ButtonWrapper();
_bt.Initialize(mostCurrent.activityBA,_evento);
_bt.setText(BA.ObjectToCharSequence(_titulo));
_bt.setTextSize((float) (18));
_bt.setTextColor(Colors.White);
_bt.setColor(_dcolor);
mostCurrent._activity.AddView((android.view.View)(_bt.getObject()),Common.DipToCurrent((int) (20)),(int) (Common.DipToCurrent((int) (30))+_linha*Common.DipToCurrent((int) (80))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (60)));
return _bt;
}
public static String  _globals() throws Exception{
mostCurrent._btagenda = new ButtonWrapper();
mostCurrent._btconexao = new ButtonWrapper();
mostCurrent._btconfiguracao = new ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// _dcolor is the button fill colour that _criabotao uses, so it must be set before activity_create
// runs.
_dcolor = Colors.RGB((int) (55),(int) (78),(int) (128));
_id_action_home = (int) (1);
_id_action_novo = (int) (2);
_id_action_altera = (int) (3);
_id_action_consulta = (int) (4);
_id_action_exclui = (int) (5);
_vusuariocodigo = "";
_vappversao = "1.0";
return "";
}
}
