/*
 * Shows the configuration screen, where the user code, password and server address are read from
 * and written back to the configuracoes row in the starter's database. onCreate installs the
 * layout and polls through WaitForLayout until it has a size. afterFirstLayout then raises
 * globals, which creates the field and button wrappers, before activity_create, which builds views
 * from them, so that order must be kept. mostCurrent and previousOne keep a single live instance
 * across pause and resume. Saving writes the fields, updates main's user code and closes the
 * screen.
 */
package cbn.agenda;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;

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
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

public class utilsconfiguracao extends Activity implements B4AActivity{
	public static utilsconfiguracao mostCurrent;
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
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "cbn.agenda", "cbn.agenda.utilsconfiguracao");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (utilsconfiguracao).");
				p.finish();
			}
		}
        // Events stay marked paused, and the shared activityBA reference stays cleared, until
        // afterFirstLayout has built activityBA.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper and, when that call returns true, also posted here
        // after 5 ms to start polling for the layout size.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Retries every 5 ms until the layout has a nonzero width, then fixes its layout params to the
	 * measured height and width and runs afterFirstLayout once. It stops early if that already
	 * happened or if no instance is current, for example after a pause.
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
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was being measured, so only
        // the current one continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "cbn.agenda", "cbn.agenda.utilsconfiguracao");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        // Must come before activity_create: it raises globals, whose _globals creates the EditText
        // and button wrappers that _activity_create initializes and adds.
        initializeGlobals();
        BA.LogInfo("** Activity (utilsconfiguracao) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is static, so only the first creation in the process passes true to
		// activity_create.
		isFirst = false;
		// Checked again because the create handler may have closed or replaced this instance;
		// resume is raised only if it is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (utilsconfiguracao) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return utilsconfiguracao.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during layout raises no
        // activity_pause event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (utilsconfiguracao) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
		// A paused instance that is not finishing is remembered weakly so that the next onCreate
		// can finish it; a finishing one, as after saving, is not kept.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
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
        	// Resume is posted rather than raised here, and ResumeMessage drops it if by then
        	// another instance, or none, is current.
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
            BA.LogInfo("** Activity (utilsconfiguracao) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
        try {
            // Looks up the package's main class by reflection and runs its
            // initializeProcessGlobals; any failure, such as a missing class or method, is
            // rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public EditTextWrapper _vtextousuario = null;
public EditTextWrapper _vtextosenha = null;
public EditTextWrapper _vtextoendereco = null;
public ButtonWrapper _vbotaosalva = null;
public cbn.agenda.main _main = null;
public cbn.agenda.starter _starter = null;
public cbn.agenda.utils _utils = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
SQL.CursorWrapper _vcursor = new SQL.CursorWrapper();
mostCurrent._activity.setColor(Colors.White);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Configura\u00e7\u00e3o"));
_vcursor.setObject(mostCurrent._starter._vsql.ExecQuery("SELECT CD_USUARIO, DS_SENHA, END_ACESSO FROM configuracoes"));
// Position 0 relies on the row the starter inserts when configuracoes is empty.
_vcursor.setPosition((int) (0));
// Row indexes 0 to 2 place the fields. For row 2 the label starts at 10 + 2*80 = 170 dip and the
// field at 35 + 2*80 = 195 dip, ending at 240 dip, just above the save button.
_criacampo(mostCurrent._vtextousuario,"Usu\u00e1rio",_vcursor.GetString("CD_USUARIO"),(int) (0));
_criacampo(mostCurrent._vtextosenha,"Senha",_vcursor.GetString("DS_SENHA"),(int) (1));
mostCurrent._vtextosenha.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
_criacampo(mostCurrent._vtextoendereco,"Endere\u00e7o do servidor",_vcursor.GetString("END_ACESSO"),(int) (2));
_vcursor.Close();
mostCurrent._vbotaosalva.Initialize(mostCurrent.activityBA,"vBotaoSalva");
mostCurrent._vbotaosalva.setColor(Colors.Transparent);
mostCurrent._vbotaosalva.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(anywheresoftware.b4a.objects.streams.File.getDirAssets(),"save-48.png").getObject()));
// The 50 by 50 dip save button starts 70 dip left of the right edge, which leaves a 20 dip margin,
// and 250 dip from the top, below the third field.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vbotaosalva.getObject()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (70))),Common.DipToCurrent((int) (250)),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Adds a label with an input below it for the given row. Each row takes 80 dip: the 25 dip label
 * sits at 10 dip and the 45 dip field at 35 dip from the row start, both inset 20 dip from each
 * side.
 */
public static String  _criacampo(EditTextWrapper _campo,String _titulo,String _valor,int _linha) throws Exception{
LabelWrapper _label = new LabelWrapper();
_label.Initialize(mostCurrent.activityBA,"");
_label.setText(BA.ObjectToCharSequence(_titulo));
_label.setTextColor(Colors.Black);
mostCurrent._activity.AddView((android.view.View)(_label.getObject()),Common.DipToCurrent((int) (20)),(int) (Common.DipToCurrent((int) (10))+_linha*Common.DipToCurrent((int) (80))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (25)));
_campo.Initialize(mostCurrent.activityBA,"");
mostCurrent._utils._inicializar(mostCurrent.activityBA,_campo,(int) (16),"LC","C",Colors.White,Common.True);
_campo.setTextColor(Colors.Black);
_campo.setText(BA.ObjectToCharSequence(_valor));
mostCurrent._activity.AddView((android.view.View)(_campo.getObject()),Common.DipToCurrent((int) (20)),(int) (Common.DipToCurrent((int) (35))+_linha*Common.DipToCurrent((int) (80))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (45)));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_campo.getObject()))),mostCurrent._main._dcolor,(int) (5));
return "";
}
public static String  _globals() throws Exception{
// Runs from the globals event before activity_create, creating fresh wrappers each time the screen
// is built.
mostCurrent._vtextousuario = new EditTextWrapper();
mostCurrent._vtextosenha = new EditTextWrapper();
mostCurrent._vtextoendereco = new EditTextWrapper();
mostCurrent._vbotaosalva = new ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// The server address is the one in use (ID_AMBIENTE 'N'); main's user code follows the saved one.
public static String  _vbotaosalva_click() throws Exception{
// The UPDATE has no WHERE clause, so it rewrites every row, which is the single row the starter
// keeps. User code and address are trimmed, but the password is stored exactly as typed, spaces
// included.
mostCurrent._starter._vsql.ExecNonQuery2("UPDATE configuracoes SET CD_USUARIO = ?, DS_SENHA = ?, END_ACESSO = ?, ID_AMBIENTE = 'N'",Common.ArrayToList(new Object[]{mostCurrent._vtextousuario.getText().trim(),mostCurrent._vtextosenha.getText(),mostCurrent._vtextoendereco.getText().trim()}));
// Keeps main's in-memory user code equal to the value just saved, trimmed the same way.
mostCurrent._main._vusuariocodigo = mostCurrent._vtextousuario.getText().trim();
Common.ToastMessageShow(BA.ObjectToCharSequence("Configura\u00e7\u00e3o salva"),Common.False);
// Finishing makes onPause see isFinishing as true, so this instance is not kept in previousOne.
mostCurrent._activity.Finish();
return "";
}
}
