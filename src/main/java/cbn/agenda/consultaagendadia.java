/*
 * Shows the agenda_tarefa records for one date as cards in a two-way scroll view, and lets the
 * user add, edit, delete and select those records and add, edit or delete the visit rows linked to
 * each one, all through the SQL connection held in _starter. The lifecycle methods at the top
 * drive the BA runtime: after the first layout they raise globals, activity_create and
 * activity_resume, and _activity_resume rebuilds the cards through _carregagrid. Cards and overlay
 * forms are built in code, and their views raise click events by name (vPanel, vLabelStatus,
 * vBotaoSalva and others) that land on the matching static underscore methods. Static fields carry
 * the selected id (_vregistro), whether an overlay is open (_panelagendaativo) and the visit mode
 * between those handlers, while _vcursor keeps the day's query open so the forms can read the
 * selected row. The form and status screens are opened after the task id and status are written
 * into _starter fields.
 */
package cbn.agenda;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs2.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import de.amberhome.SimpleActionBar.ActionBarWrapper;

import flm.b4a.scrollview2d.ScrollView2DWrapper;

import java.lang.ref.WeakReference;

/**
 * Every static handler below reaches its views through mostCurrent, so they act on whichever
 * instance is in front and depend on one being current.
 */
public class consultaagendadia extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout, afterFirstLayout and
	 * ResumeMessage compare against it so work queued for an older instance is dropped.
	 */
	public static consultaagendadia mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a measured width; it makes afterFirstLayout run
	 * once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create has been raised, and that value is what
	 * activity_create receives as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that was paused without finishing; the next onCreate finishes it, so at
     * most one instance of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * The process-wide BA is built only on the first creation; later creations reuse it and
     * instead close a leftover paused instance. The activity counts as paused and the layout as
     * unmeasured until WaitForLayout reports a size.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// On this first path the class's event subs are loaded and the display density is handed
		// to BALayout, which the later Dip and percent conversions scale by.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "cbn.agenda", "cbn.agenda.consultaagendadia");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (consultaagendadia).");
				p.finish();
			}
		}
        // Marked paused and with the shared activity BA dropped, so nothing reaches the old layout
        // until afterFirstLayout installs the new one.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // WaitForLayout is posted here only when startFromActivity returns true; it then polls
        // until the layout has a size.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then fixes the layout params to the
	 * measured size and runs afterFirstLayout once. It stops early if another pass already
	 * finished or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, and percent-based sizes
			// used later would come out as zero, so it reposts itself instead.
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
	 * Runs once per instance, in this order: build the activity BA, run the process globals, raise
	 * globals (which creates the view wrappers), raise activity_create, then mark the activity
	 * running and raise activity_resume. The first check stops a stale instance from building
	 * anything.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "cbn.agenda", "cbn.agenda.consultaagendadia");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resetting the view id counter gives this layout's views ids that start again from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "cbn.agenda.consultaagendadia", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before _globals and _activity_create read other modules such
        // as _main and _starter.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (consultaagendadia) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent can change while activity_create runs; if it did, resume is not raised here
		// and is left to the instance now in front.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (consultaagendadia) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and later so the menu is rebuilt
        // from items added during create; any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items collected here become menu entries in onCreateOptionsMenu; while the list is still
	 * null that method returns false and shows no menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The home button is enabled only when an activity_actionbarhomeclick sub exists. A hook
	 * returning true takes over the whole menu; otherwise each collected item is added with its
	 * icon and, on API 11 and later, shown in the bar when addToBar is set.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the hook handles creation, the items collected by addMenuItem are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Clicks raise the item's event name lower-cased plus "_click", with the item title as
			// sender; for an item named "Save" the event is save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 /**
  * The home icon raises activity_actionbarhomeclick and consumes the selection; any other item
  * falls through to the platform.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * The hook may adjust the menu, but the result is always true, so the menu is always shown.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only when a matching sub exists, so screens without one pay no
     * dispatch cost.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Carries the lower-cased event name chosen in onCreateOptionsMenu and always reports the
	 * click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return consultaagendadia.class;
	}
    /**
     * Boolean rather than boolean so null can mean "not looked up yet"; subExists is asked once
     * and the answer reused for every key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook returning true consumes the key. When activity_keypress exists, Back on API 18 and
	 * later is always consumed here and handled on the next handler turn; other keys run the sub
	 * at once and fall back to the platform only when it returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// The posted HandleKeyDelayed still finishes the activity when _activity_keypress
			// returns false, so Back on the card list closes the screen while Back with an overlay
			// open only closes the overlay.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * kc is set only for the posted Back case; runDirectly is also used synchronously with the key
	 * passed in.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. False with Back finishes
		 * the activity and still reports it handled; false with any other key returns false so
		 * onKeyDown passes it to the platform.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);	
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * Same caching as onKeyDown, but without the delayed Back path; a null or true activity_keyup
     * result consumes the key.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * setIntent makes later getIntent calls return the newest intent rather than the one that
	 * started the activity.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing beyond the platform call before the first layout (_activity null) or for an
     * instance that is no longer current. Otherwise it dismisses open message boxes, raises
     * activity_pause with whether the activity is finishing, and clears mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause so no dialog outlives the paused
		// screen.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (consultaagendadia) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes any queued ResumeMessage or WaitForLayout for this instance
        // do nothing.
        mostCurrent = null;
		// Only a pause without finishing is remembered, so the next onCreate can finish this
		// leftover instance.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Dropping previousOne lets a destroyed instance be collected and stops a later onCreate from
	 * finishing it again.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * The resume event is posted rather than raised directly, and only once activityBA exists; on
     * a fresh instance afterFirstLayout raises the first resume instead.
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
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message does not keep a closed screen alive; it
     * resumes only if that same instance is still current when the message runs.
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
            BA.LogInfo("** Activity (consultaagendadia) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result goes to processBA first, which dispatches it to whichever caller started the
	 * activity; the hook then sees only the two codes, not the data intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals below and gives every view wrapper a fresh
	 * object for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per requested permission with the name and whether it
     * was granted; for two permissions with only the second granted, two events arrive carrying
     * false and then true.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * The package's main class is reached by reflection, and any failure, including a missing
     * method, is rethrown unchecked so the screen cannot start without process globals.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public ActionBarWrapper _acb = null;
public BitmapDrawable _homeicon = null;
public BitmapDrawable _novoicon = null;
public BitmapDrawable _alteraicon = null;
public BitmapDrawable _excluiicon = null;
/**
 * Kept open after _carregagrid so _criaagenda and _vbotaosalva_click can read the selected row; it
 * is closed only when the grid is rebuilt.
 */
public SQL.CursorWrapper _vcursor = null;
public ScrollView2DWrapper _sv = null;
/**
 * -1 means nothing selected; otherwise it holds the id of the selected card or, after an edit long
 * click, of a visit. Record ids created on this screen are negative.
 */
public static long _vregistro = 0L;
public TypefaceWrapper _mytypeface = null;
public PanelWrapper _panelagenda = null;
/**
 * True while a form overlay covers the cards; Back and _activity_resume check it so the overlay is
 * closed by Back and kept when the screen resumes.
 */
public static boolean _panelagendaativo = false;
public SpinnerWrapper _spcliente = null;
public SpinnerWrapper _spvendedor = null;
public SpinnerWrapper _spassunto = null;
public LabelWrapper _vlabelde = null;
public LabelWrapper _vlabelate = null;
public LabelWrapper _vlabelhoraate = null;
public LabelWrapper _vlabelhorade = null;
public EditTextWrapper _vtextodata = null;
public EditTextWrapper _vtextoobs = null;
/**
 * Holds the day shown, in yyyy-MM-dd form, bound to t.data in the grid query.
 */
public static String _vdatahoje = "";
public PanelWrapper _vpanelhorario = null;
/**
 * Tag of the visit row that was long-clicked for editing, in the form visitId_seller;
 * _vlabelcriavisita_click compares its sender's tag against it.
 */
public static String _visitatag = "";
/**
 * "A" marks an edit of an existing visit and "N" a new one; _vbotaosalvavisita_click links the row
 * to a task only for "N".
 */
public static String _voperacavisita = "";
public ButtonWrapper _vbotaopesquisa = null;
public static String _vfiltrocliente = "";
/**
 * Seller id cut from the chosen seller spinner item; the client list and its text filter both
 * query clients of this seller.
 */
public static String _vvendedorselecionado = "";
public cbn.agenda.main _main = null;
public cbn.agenda.digitacaoformulario _digitacaoformulario = null;
public cbn.agenda.utilscomunicacao _utilscomunicacao = null;
public cbn.agenda.starter _starter = null;
public cbn.agenda.utils _utils = null;
public cbn.agenda.finalizacaotarefa _finalizacaotarefa = null;
public cbn.agenda.utilsatualizaversao _utilsatualizaversao = null;
public cbn.agenda.agenda _agenda = null;
public cbn.agenda.utilsconfiguracao _utilsconfiguracao = null;
public cbn.agenda.locationservice _locationservice = null;
public cbn.agenda.dbutils _dbutils = null;
public cbn.agenda.httputils2service _httputils2service = null;
/**
 * Dispatches the action bar buttons raised under the ACB event prefix: home closes the screen,
 * Novo and Altera open the form, the consulta id toggles the check boxes, and Exclui deletes the
 * selected card.
 */
public static String  _acb_itemclicked(int _itemid) throws Exception{
// The switch index is the position of the clicked id among the five arguments, so case 0 is home
// and case 4 is exclui; an id matching none of them runs no case.
switch (BA.switchObjectToInt(_itemid,mostCurrent._main._id_action_home,mostCurrent._main._id_action_novo,mostCurrent._main._id_action_altera,mostCurrent._main._id_action_consulta,mostCurrent._main._id_action_exclui)) {
case 0: {
mostCurrent._activity.Finish();
 break; }
case 1: {
// Novo always opens the form for a new entry, whatever card is selected.
_vregistro = (long) (-1);
_criaagenda();
 break; }
case 2: {
// Altera needs a card chosen by long click; with _vregistro at -1 the button does nothing.
if (_vregistro!=-1) { 
_criaagenda();};
 break; }
case 3: {
// Only shows or hides the check boxes; the selection itself comes from a long click on a card.
_selecionaagenda();
 break; }
case 4: {
if (_vregistro!=-1) { 
// Msgbox2 is shown modally; only the OK answer, reported as POSITIVE, deletes.
int _resposta = Common.Msgbox2(BA.ObjectToCharSequence("Deseja realmente excluir os itens selecionados ?"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),"OK","Cancelar","",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_resposta==DialogResponse.POSITIVE) { 
// Both statements run in one transaction: the row is removed from agenda_tarefa and its id written
// to agenda_delete.
mostCurrent._starter._vsql.BeginTransaction();
mostCurrent._starter._vsql.ExecNonQuery("DELETE FROM agenda_tarefa WHERE id="+BA.NumberToString(_vregistro));
mostCurrent._starter._vsql.ExecNonQuery("INSERT INTO agenda_delete VALUES("+BA.NumberToString(_vregistro)+")");
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
// Rebuilding the grid also resets _vregistro to -1, so a second press of the delete button needs a
// new selection.
_carregagrid();
 };
 };
 break; }
}
;
return "";
}
/**
 * Only sets the background, the shown day and the action bar; the cards are built by
 * _activity_resume, which always follows create.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(Colors.RGB((int) (230),(int) (230),(int) (230)));
// _agenda._dateret is rendered through the device date format and converted to yyyy-MM-dd, the
// form the grid query compares t.data with.
_vdatahoje = mostCurrent._utils._convertdate(mostCurrent.activityBA,DateTime.Date(mostCurrent._agenda._dateret),DateTime.getDateFormat(),"yyyy-MM-dd");
_carregaactionbar();
return "";
}
/**
 * With an overlay open, Back removes it, shows the cards again and is consumed (true). In every
 * other case the method returns false, which for Back makes HandleKeyDelayed finish the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
if (_panelagendaativo==true) { 
mostCurrent._panelagenda.RemoveView();
mostCurrent._sv.setVisible(true);
_panelagendaativo = false;
 }else {
// False here means Back on the card list closes the screen.
if (true) return false;
 };
 }else {
// Keys other than Back are never handled here and reach the platform.
if (true) return false;
 };
return true;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Builds the cards on start and again on coming back from the form or signature screen, so they
// show what those saved; an open overlay is kept.
if (_panelagendaativo==false) { 
_carregagrid();};
return "";
}
/**
 * The four icons come from assets; Initialize with the ACB prefix is what routes button clicks to
 * _acb_itemclicked.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"Home_48.png").getObject()));
mostCurrent._novoicon.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"add-36.png").getObject()));
mostCurrent._alteraicon.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"Altera_48.png").getObject()));
mostCurrent._excluiicon.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"delete-36.png").getObject()));
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
// The bar's own title stays empty while the activity title is set, so the text appears only in the
// activity title.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Consulta Agenda do dia"));
mostCurrent._acb.setActionWidth(Common.DipToCurrent((int) (58)));
mostCurrent._acb.AddHomeAction(mostCurrent._main._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._main._id_action_novo,(android.graphics.drawable.Drawable)(mostCurrent._novoicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._main._id_action_altera,(android.graphics.drawable.Drawable)(mostCurrent._alteraicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._main._id_action_exclui,(android.graphics.drawable.Drawable)(mostCurrent._excluiicon.getObject()));
mostCurrent._acb.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._abcolor(mostCurrent.activityBA).getObject()));
// The bar takes the top 60 dip at full width; the card scroll view is placed from 70 dip down.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._acb.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (60)));
return "";
}
/**
 * Rebuilds the whole card list from scratch on each call: one card per primary task dated
 * _vdatahoje, with its time range, a visit icon, the status, subject, seller, linked visits and
 * observations stacked inside.
 */
public static String  _carregagrid() throws Exception{
SQL.CursorWrapper _cursor1 = new SQL.CursorWrapper();
int _k = 0;
// The old scroll view is detached before being re-initialised, otherwise each rebuild would add
// another copy on top.
if (mostCurrent._sv.IsInitialized()) { 
mostCurrent._sv.RemoveView();
 };
// The new cards show no check, so no record stays selected.
_vregistro = (long) (-1);
mostCurrent._sv.Initialize(mostCurrent.activityBA,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA),"SV");
// The previous day cursor is closed before the field is pointed at the new query result.
if (mostCurrent._vcursor.IsInitialized()) { 
mostCurrent._vcursor.Close();};
// Columns are read by index below and in _criaagenda: 0 subject text, 1 observacao, 3 and 4 start
// and end as HH:MM, 5 status, 7 id. Reordering the SELECT list changes every GetString2 call.
mostCurrent._vcursor.setObject(mostCurrent._starter._vsql.ExecQuery2("SELECT a.descricao,\tt.observacao, t.data, strftime('%H:%M',t.horario_inicial) as 'horario_inicial', strftime('%H:%M',t.horario_final) as 'horario_final', t.status, a.formulario, t.id, t.vendedor, t.clientes, t.assunto, t.coordenadas as coordenadas, t.formDigitado as formDigitado FROM agenda_tarefa t left join agenda_assunto a ON a.id=t.assunto WHERE t.primaria='S' AND t.data=?",new String[]{_vdatahoje}));
// An empty result runs no iteration and leaves a 40 dip empty panel.
for (int _linha = 0; _linha <= mostCurrent._vcursor.getRowCount()-1; _linha++) {
mostCurrent._vcursor.setPosition(_linha);
PanelWrapper _apanel = new PanelWrapper();
_apanel.Initialize(mostCurrent.activityBA,"vPanel");
// The card's tag is the record id, which _vpanel_longclick compares and turns into _vregistro.
_apanel.setTag((Object)(mostCurrent._vcursor.GetString2((int) (7))));
// Shows the start time text from column 3, such as 08:00.
LabelWrapper _labelhorainicial = mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",mostCurrent._main._dcolor,Colors.White,(int) (18),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),mostCurrent._vcursor.GetString2((int) (3)),Gravity.CENTER+Gravity.CENTER_VERTICAL);
_labelhorainicial.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,mostCurrent._main._dcolor).getObject()));
_apanel.AddView((android.view.View)(_labelhorainicial.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (65)),Common.DipToCurrent((int) (35)));
_apanel.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (24),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"-",Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (77)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (35)));
LabelWrapper _labelhorafinal = mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",mostCurrent._main._dcolor,Colors.White,(int) (18),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),mostCurrent._vcursor.GetString2((int) (4)),Gravity.CENTER+Gravity.CENTER_VERTICAL);
_labelhorafinal.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,mostCurrent._main._dcolor).getObject()));
_apanel.AddView((android.view.View)(_labelhorafinal.getObject()),Common.DipToCurrent((int) (84)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (65)),Common.DipToCurrent((int) (35)));
// Its event name routes taps to _vlabelcriavisita_click; the text is a glyph from the asset
// typeface loaded in _globals.
LabelWrapper _labelcriavisita = mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelCriaVisita",Colors.RGB((int) (41),(int) (127),(int) (186)),Colors.White,(int) (18),mostCurrent._mytypeface,BA.ObjectToString(Common.Chr((int) (0xf234))),Gravity.CENTER);
// The tag is id_seller_status, for example 15_3_Pendente, and _vlabelcriavisita_click splits it at
// each "_".
_labelcriavisita.setTag((Object)(mostCurrent._vcursor.GetString("id")+"_"+mostCurrent._vcursor.GetString("vendedor")+"_"+mostCurrent._vcursor.GetString("status")));
_labelcriavisita.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Colors.RGB((int) (41),(int) (127),(int) (186))).getObject()));
_apanel.AddView((android.view.View)(_labelcriavisita.getObject()),Common.DipToCurrent((int) (155)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (35)),Common.DipToCurrent((int) (35)));
int _statuscolor = (int)(Double.parseDouble(mostCurrent._utils._iif(mostCurrent.activityBA,(mostCurrent._vcursor.GetString2((int) (5))).equals("Pendente"),BA.NumberToString(Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(Colors.RGB((int) (53),(int) (151),(int) (118))))));
LabelWrapper _labelstatus = mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelStatus",_statuscolor,Colors.White,(int) (12),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),mostCurrent._vcursor.GetString2((int) (5)),Gravity.CENTER+Gravity.CENTER_VERTICAL);
_labelstatus.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,(int)(Double.parseDouble(mostCurrent._utils._iif(mostCurrent.activityBA,(mostCurrent._vcursor.GetString2((int) (5))).equals("Pendente"),BA.NumberToString(Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(Colors.RGB((int) (53),(int) (151),(int) (118))))))).getObject()));
// Tag id_status, split at the first "_" by _vlabelstatus_click.
_labelstatus.setTag((Object)(mostCurrent._vcursor.GetString("id")+"_"+mostCurrent._vcursor.GetString("status")));
// Placed 130 dip from the right edge so the 100 dip label ends 30 dip inside the screen width.
_apanel.AddView((android.view.View)(_labelstatus.getObject()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (130))),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (35)));
// The subject text size scales with _starter._vfontsize; a factor of 1.5 gives 18.
_apanel.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12*mostCurrent._starter._vfontsize),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"Assunto: "+mostCurrent._vcursor.GetString2((int) (0)),Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (50)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
// One hidden, disabled check box per card is the only selection marker; _vpanel_longclick and
// _selecionaagenda find it by type among the card's views.
CompoundButtonWrapper.CheckBoxWrapper _acheck = new CompoundButtonWrapper.CheckBoxWrapper();
_acheck.Initialize(mostCurrent.activityBA,"");
_acheck.setChecked(false);
_acheck.setVisible(false);
_acheck.setEnabled(false);
_apanel.AddView((android.view.View)(_acheck.getObject()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),Common.DipToCurrent((int) (45)),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
// _ly is the running y inside the card in pixels, starting 80 dip down below the time row and the
// subject line.
int _ly = Common.DipToCurrent((int) (80));
// A seller row is added only when the seller id is non-empty and the lookup finds a name;
// otherwise _ly stays at 80 dip.
if (mostCurrent._vcursor.GetString("vendedor")!= null && mostCurrent._vcursor.GetString("vendedor").equals("")==false) { 
String _vendedor = mostCurrent._starter._vsql.ExecQuerySingleResult2("SELECT nome FROM vendedor  WHERE id=?",new String[]{mostCurrent._vcursor.GetString("vendedor")});
if (_vendedor!= null) { 
_apanel.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12*mostCurrent._starter._vfontsize),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"Vendedor: "+_vendedor,Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (10)),_ly,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
_ly = (int) (_ly+Common.DipToCurrent((int) (35)));
 };
 };
// secondary tasks (visits) linked to this agenda entry
_cursor1.setObject(mostCurrent._starter._vsql.ExecQuery("Select a.descricao, t.observacao, t.data, t.status, a.formulario, t.id, t.vendedor, t.clientes, t.assunto,\tifnull((Select distinct 'S' from agenda_resposta_formulario ar where ar.tarefa = t.id),'N') formDigitado, t.coordenadas\tFROM agenda_tarefa t left join agenda_assunto a ON a.id=t.assunto WHERE t.primaria='N' AND t.idPrimaria= "+BA.NumberToString(mostCurrent._vcursor.GetLong("id"))));
if (_cursor1.getRowCount()>0) { 
for (int _l2 = 0; _l2 <= _cursor1.getRowCount()-1; _l2++) {
_cursor1.setPosition(_l2);
// Visits with an empty or unknown client add no row and do not move _ly.
if (_cursor1.GetString("clientes")!= null && _cursor1.GetString("clientes").equals("")==false) { 
String _nomecliente = mostCurrent._starter._vsql.ExecQuerySingleResult2("SELECT nome FROM cliente  WHERE id=?",new String[]{_cursor1.GetString("clientes")});
if (_nomecliente!= null) { 
LabelWrapper _labelcliente = mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelApagaCliente",Colors.LightGray,Colors.Black,(int) (14),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"  "+_nomecliente,Gravity.LEFT+Gravity.CENTER_VERTICAL);
// The tag pairs the visit id with the card's seller, and _vlabelapagacliente_longclick reads the
// first part as the visit id.
_labelcliente.setTag((Object)(_cursor1.GetString("id")+"_"+mostCurrent._vcursor.GetString("vendedor")));
_labelcliente.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Colors.LightGray).getObject()));
_apanel.AddView((android.view.View)(_labelcliente.getObject()),Common.DipToCurrent((int) (10)),_ly,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
LabelWrapper _labelformulario = mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelFormulario",Colors.RGB((int) (53),(int) (151),(int) (118)),Colors.White,(int) (12),mostCurrent._mytypeface,BA.ObjectToString(Common.Chr((int) (0xf0f6))),Gravity.CENTER);
// The tag joins the visit id with the card's status (column 5 of _vcursor), not the visit's own
// status, and _vlabelformulario_click splits them at the first "_".
_labelformulario.setTag((Object)(_cursor1.GetString("id")+"_"+mostCurrent._vcursor.GetString2((int) (5))));
// The icon colour is chosen through _iif by whether formDigitado is other than S.
_labelformulario.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,(int)(Double.parseDouble(mostCurrent._utils._iif(mostCurrent.activityBA,_cursor1.GetString("formDigitado").equals("S")==false,BA.NumberToString(Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(Colors.RGB((int) (53),(int) (151),(int) (118))))))).getObject()));
_apanel.AddView((android.view.View)(_labelformulario.getObject()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (65))),(int) (_ly-Common.DipToCurrent((int) (3))),Common.DipToCurrent((int) (35)),Common.DipToCurrent((int) (35)));
// Each shown visit moves the next row down by 45 dip.
_ly = (int) (Common.DipToCurrent((int) (45))+_ly);
 };
 };
 }
 };
// The visit cursor is closed after each card, so no more than one stays open during the loop.
_cursor1.Close();
// Observations take the last row at _ly, below the seller and visit rows.
_apanel.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"Observa\u00e7\u00f5es: "+mostCurrent._vcursor.GetString2((int) (1)),Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (10)),_ly,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
_apanel.setColor(Colors.White);
// Card height is _ly plus 60 dip; with a seller and two shown visits _ly is 80+35+45+45 = 205 dip
// and the card is 265 dip tall.
mostCurrent._sv.getPanel().AddView((android.view.View)(_apanel.getObject()),Common.DipToCurrent((int) (10)),_k,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),(int) (_ly+Common.DipToCurrent((int) (60))));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_apanel.getObject()))),Colors.LightGray,(int) (3));
// The next card starts _ly plus 30 dip below this card's top; in the example above that is 235 dip
// further down.
_k = (int) (Common.DipToCurrent((int) (30))+(_k+_ly));
 }
mostCurrent._sv.getPanel().setColor(Colors.RGB((int) (230),(int) (230),(int) (230)));
// The scroll content height is the final _k plus 40 dip, so the last card can be scrolled fully
// into view.
mostCurrent._sv.getPanel().setHeight((int) (Common.DipToCurrent((int) (40))+_k));
// The scroll view fills the screen below the 70 dip reserved for the action bar.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv.getObject()),(int) (0),Common.DipToCurrent((int) (70)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (70))));
return "";
}
/**
 * Builds the overlay form used both for a new record (_vregistro -1) and for editing the selected
 * card, which is filled from the current _vcursor row.
 */
public static String  _criaagenda() throws Exception{
LabelWrapper _vlabel1 = new LabelWrapper();
SQL.CursorWrapper _vcursor1 = new SQL.CursorWrapper();
ButtonWrapper _vbotaosalva = new ButtonWrapper();
int _ly = Common.DipToCurrent((int) (10));
// The flag is set before the views are built, so Back and resume treat the overlay as open.
_panelagendaativo = true;
PanelWrapper _vpanelcampos = new PanelWrapper();
_vpanelcampos.Initialize(mostCurrent.activityBA,"");
_vpanelcampos.setColor(Colors.White);
// An overlay from an earlier call is detached first, so only one form exists at a time.
if (mostCurrent._panelagenda.IsInitialized()) { 
mostCurrent._panelagenda.RemoveView();
 };
mostCurrent._panelagenda.Initialize(mostCurrent.activityBA,"");
// Black at alpha 128 of 255 dims the cards behind the form.
mostCurrent._panelagenda.setColor(Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
_vlabel1.Initialize(mostCurrent.activityBA,"");
_vlabel1.setColor(mostCurrent._main._dcolor);
_vlabel1.setText(BA.ObjectToCharSequence("Nova Agenda"));
_vlabel1.setTextColor(Colors.White);
_vlabel1.setGravity(Gravity.CENTER);
mostCurrent._panelagenda.AddView((android.view.View)(_vlabel1.getObject()),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),Common.PerYToCurrent((float) (3),mostCurrent.activityBA),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.DipToCurrent((int) (30)));
// The field panel is 400 dip tall, starting 30 dip below the title strip at 3% of the height.
mostCurrent._panelagenda.AddView((android.view.View)(_vpanelcampos.getObject()),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (3),mostCurrent.activityBA)+Common.DipToCurrent((int) (30))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.DipToCurrent((int) (400)));
// Both time labels use the vLabelTime event, so a tap opens the time picker; their initial texts
// DE and ATÉ are the unset markers that the save checks.
mostCurrent._vlabelde.Initialize(mostCurrent.activityBA,"vLabelTime");
mostCurrent._vlabelde.setColor(mostCurrent._main._dcolor);
mostCurrent._vlabelde.setTextColor(Colors.White);
mostCurrent._vlabelde.setTextSize((float) (18));
mostCurrent._vlabelde.setTypeface(TypefaceWrapper.DEFAULT);
mostCurrent._vlabelde.setText(BA.ObjectToCharSequence("DE"));
mostCurrent._vlabelde.setTag((Object)("DE"));
mostCurrent._vlabelde.setGravity(Gravity.CENTER+Gravity.CENTER_VERTICAL);
mostCurrent._vlabelde.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,mostCurrent._main._dcolor).getObject()));
_vpanelcampos.AddView((android.view.View)(mostCurrent._vlabelde.getObject()),Common.DipToCurrent((int) (10)),_ly,Common.DipToCurrent((int) (65)),Common.DipToCurrent((int) (35)));
_vpanelcampos.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (24),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"-",Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (77)),_ly,Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (35)));
mostCurrent._vlabelate.Initialize(mostCurrent.activityBA,"vLabelTime");
mostCurrent._vlabelate.setColor(mostCurrent._main._dcolor);
mostCurrent._vlabelate.setTextColor(Colors.White);
mostCurrent._vlabelate.setTextSize((float) (18));
mostCurrent._vlabelate.setTypeface(TypefaceWrapper.DEFAULT);
mostCurrent._vlabelate.setText(BA.ObjectToCharSequence("AT\u00c9"));
// The tag is plain ATE, while the text shown and checked on save is ATÉ.
mostCurrent._vlabelate.setTag((Object)("ATE"));
mostCurrent._vlabelate.setGravity(Gravity.CENTER+Gravity.CENTER_VERTICAL);
mostCurrent._vlabelate.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,mostCurrent._main._dcolor).getObject()));
_vpanelcampos.AddView((android.view.View)(mostCurrent._vlabelate.getObject()),Common.DipToCurrent((int) (84)),_ly,Common.DipToCurrent((int) (65)),Common.DipToCurrent((int) (35)));
// The vData event routes taps on the date field to _vdata_click.
mostCurrent._vtextodata.Initialize(mostCurrent.activityBA,"vData");
mostCurrent._vtextodata.setTextSize((float) (14*mostCurrent._starter._vfontsize));
// TYPE_NULL keeps the keyboard from opening; the date is picked through the vData click dialog
// instead.
mostCurrent._vtextodata.setInputType(InputType.TYPE_NULL);
mostCurrent._vtextodata.setText(BA.ObjectToCharSequence(mostCurrent._utils._convertdate(mostCurrent.activityBA,DateTime.Date(mostCurrent._agenda._dateret),DateTime.getDateFormat(),"dd/MM/yyyy")));
// _vpanelcampos was added to the overlay above, so getWidth gives the width that AddView set,
// before any layout.
_vpanelcampos.AddView((android.view.View)(mostCurrent._vtextodata.getObject()),(int) (_vpanelcampos.getWidth()-Common.DipToCurrent((int) (160))),_ly,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (35)));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._vtextodata.getObject()))),mostCurrent._main._dcolor,(int) (5));
_ly = (int) (_ly+Common.DipToCurrent((int) (40)));
_vpanelcampos.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"Assunto",Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (13)),_ly,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
_ly = (int) (_ly+Common.DipToCurrent((int) (30)));
// Items are id-description from the first two columns of agenda_assunto, and the save keeps only
// the text before the first "-".
mostCurrent._spassunto.Initialize(mostCurrent.activityBA,"");
mostCurrent._spassunto.setTextSize((float) (12*mostCurrent._starter._vfontsize));
_vcursor1.setObject(mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_assunto ORDER BY descricao"));
if (_vcursor1.getRowCount()>0) { 
for (int _l1 = 0; _l1 <= _vcursor1.getRowCount()-1; _l1++) {
_vcursor1.setPosition(_l1);
mostCurrent._spassunto.Add(_vcursor1.GetString2((int) (0))+"-"+_vcursor1.GetString2((int) (1)));
 }
 };
_vpanelcampos.AddView((android.view.View)(mostCurrent._spassunto.getObject()),Common.DipToCurrent((int) (10)),_ly,(int) (_vpanelcampos.getWidth()-Common.DipToCurrent((int) (45))),Common.DipToCurrent((int) (30)));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._spassunto.getObject()))),mostCurrent._main._dcolor,(int) (5));
_ly = (int) (_ly+Common.DipToCurrent((int) (40)));
_vpanelcampos.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"Vendedor",Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (13)),_ly,Common.DipToCurrent((int) (80)),Common.DipToCurrent((int) (30)));
_ly = (int) (_ly+Common.DipToCurrent((int) (30)));
mostCurrent._spvendedor.Initialize(mostCurrent.activityBA,"");
mostCurrent._spvendedor.setTextSize((float) (12*mostCurrent._starter._vfontsize));
_vcursor1.setObject(mostCurrent._starter._vsql.ExecQuery("SELECT * FROM vendedor ORDER BY nome"));
// The first item makes "0" the seller saved when the user picks none, since the save cuts
// 0-Selecione o Vendedor at the "-".
mostCurrent._spvendedor.Add("0-Selecione o Vendedor");
if (_vcursor1.getRowCount()>0) { 
for (int _l1 = 0; _l1 <= _vcursor1.getRowCount()-1; _l1++) {
_vcursor1.setPosition(_l1);
mostCurrent._spvendedor.Add(_vcursor1.GetString2((int) (0))+"-"+_vcursor1.GetString2((int) (1)));
 }
 };
// On an edit the seller is shown but cannot be changed.
if (_vregistro!=-1) { 
mostCurrent._spvendedor.setEnabled(false);
 };
_vpanelcampos.AddView((android.view.View)(mostCurrent._spvendedor.getObject()),Common.DipToCurrent((int) (10)),_ly,(int) (_vpanelcampos.getWidth()-Common.DipToCurrent((int) (45))),Common.DipToCurrent((int) (30)));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._spvendedor.getObject()))),mostCurrent._main._dcolor,(int) (5));
_ly = (int) (_ly+Common.DipToCurrent((int) (30)));
_vpanelcampos.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"Observa\u00e7\u00f5es",Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (13)),_ly,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
_ly = (int) (_ly+Common.DipToCurrent((int) (30)));
mostCurrent._vtextoobs.Initialize(mostCurrent.activityBA,"");
mostCurrent._vtextoobs.setTextSize((float) (12*mostCurrent._starter._vfontsize));
mostCurrent._vtextoobs.setSingleLine(false);
mostCurrent._vtextoobs.setWrap(false);
_vpanelcampos.AddView((android.view.View)(mostCurrent._vtextoobs.getObject()),Common.DipToCurrent((int) (10)),_ly,(int) (_vpanelcampos.getWidth()-Common.DipToCurrent((int) (45))),Common.DipToCurrent((int) (90)));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._vtextoobs.getObject()))),mostCurrent._main._dcolor,(int) (5));
// The vBotaoSalva event routes the button to _vbotaosalva_click.
_vbotaosalva.Initialize(mostCurrent.activityBA,"vBotaoSalva");
_vbotaosalva.setColor(Colors.Transparent);
_vbotaosalva.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"save-48.png").getObject()));
// The button sits at a fixed 330 dip inside the 400 dip field panel, 100 dip from its right edge.
_vpanelcampos.AddView((android.view.View)(_vbotaosalva.getObject()),(int) (_vpanelcampos.getWidth()-Common.DipToCurrent((int) (100))),Common.DipToCurrent((int) (330)),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
_vbotaosalva.BringToFront();
// The overlay and its field panel are raised above the cards and the action bar; the overlay
// itself is disabled so its dimmed area does not take touches.
mostCurrent._panelagenda.BringToFront();
mostCurrent._panelagenda.setEnabled(false);
_vpanelcampos.BringToFront();
// The cards stay hidden until save, Back or _vbotaocancela_click shows them again.
mostCurrent._sv.setVisible(false);
// when editing, fill the form with the selected record
if (_vregistro!=-1) { 
// The loop looks for the row whose id (column 7) equals _vregistro; if none matches, the form
// stays empty.
for (int _l1 = 0; _l1 <= mostCurrent._vcursor.getRowCount()-1; _l1++) {
mostCurrent._vcursor.setPosition(_l1);
// GetLong2 returns a boxed Long, so the comparison unboxes it first.
if (mostCurrent._vcursor.GetLong2((int) (7)).longValue()==_vregistro) { 
if (mostCurrent._vcursor.GetString("assunto").equals("")==false) { 
// _procura_posicao_spinner returns -1 when no item starts with the stored id.
mostCurrent._spassunto.setSelectedIndex(_procura_posicao_spinner(mostCurrent._spassunto,mostCurrent._vcursor.GetString("assunto")));};
if (mostCurrent._vcursor.GetString("observacao").equals("")==false) { 
mostCurrent._vtextoobs.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("observacao")));};
if (mostCurrent._vcursor.GetString("vendedor").equals("")==false) { 
mostCurrent._spvendedor.setSelectedIndex(_procura_posicao_spinner(mostCurrent._spvendedor,mostCurrent._vcursor.GetString("vendedor")));
if (mostCurrent._spvendedor.getSelectedIndex()!=-1) { 
 };
 };
if (mostCurrent._vcursor.GetString("data").equals("")==false) { 
mostCurrent._vtextodata.setText(BA.ObjectToCharSequence(mostCurrent._utils._convertdate(mostCurrent.activityBA,mostCurrent._vcursor.GetString("data"),"yyyy-MM-dd","dd/MM/yyyy")));};
if (mostCurrent._vcursor.GetString("horario_inicial").equals("")==false) { 
mostCurrent._vlabelde.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("horario_inicial")));};
if (mostCurrent._vcursor.GetString("horario_final").equals("")==false) { 
mostCurrent._vlabelate.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("horario_final")));};
// The cursor stays on the selected row: the save reads its form flag and coordinates from it.
if (true) break;
 };
 }
 };
// The overlay is added last, covering the whole screen.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._panelagenda.getObject()),Common.PerXToCurrent((float) (0),mostCurrent.activityBA),Common.PerYToCurrent((float) (0),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
return "";
}
/**
 * Runs through initializeGlobals each time an instance is created, before activity_create; the
 * wrappers get fresh objects and the static state is reset, so a new instance starts with no
 * selection and no overlay open.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new ActionBarWrapper();
mostCurrent._homeicon = new BitmapDrawable();
mostCurrent._novoicon = new BitmapDrawable();
mostCurrent._alteraicon = new BitmapDrawable();
mostCurrent._excluiicon = new BitmapDrawable();
mostCurrent._vcursor = new SQL.CursorWrapper();
mostCurrent._sv = new ScrollView2DWrapper();
mostCurrent._mytypeface = new TypefaceWrapper();
// The asset typeface supplies the glyphs used on the visit and form icons in _carregagrid.
mostCurrent._mytypeface.setObject(TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf"));
mostCurrent._panelagenda = new PanelWrapper();
_panelagendaativo = false;
mostCurrent._spcliente = new SpinnerWrapper();
mostCurrent._spvendedor = new SpinnerWrapper();
mostCurrent._spassunto = new SpinnerWrapper();
mostCurrent._vlabelde = new LabelWrapper();
mostCurrent._vlabelate = new LabelWrapper();
mostCurrent._vlabelhoraate = new LabelWrapper();
mostCurrent._vlabelhorade = new LabelWrapper();
mostCurrent._vtextodata = new EditTextWrapper();
mostCurrent._vtextoobs = new EditTextWrapper();
// Any selection from an earlier instance is dropped here.
_vregistro = (long) (-1);
_vdatahoje = "";
mostCurrent._vpanelhorario = new PanelWrapper();
_visitatag = "";
_voperacavisita = "";
mostCurrent._vbotaopesquisa = new ButtonWrapper();
_vfiltrocliente = "";
_vvendedorselecionado = "";
return "";
}
/**
 * Opens a full-screen time picker with a row pair of hour buttons for the start and another for
 * the end; each pair holds 08 to 18 plus a 30 button, with OK and Cancela below.
 */
public static String  _pega_horario() throws Exception{
PanelWrapper _opanel = new PanelWrapper();
// The panel width is split into ninths; buttons sit at k ninths minus 10 dip, k from 1 to 6. At
// 1080 px width and density 3 that is 120k − 30 px: 90, 210, and so on up to 690, with 111 px
// buttons.
int _x = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9-Common.DipToCurrent((int) (10)));
int _y = Common.DipToCurrent((int) (70));
// Eleven hour tags and the 30 tag; the click handlers treat 30 alone as a half-hour switch.
String[] _alist = new String[]{"08","09","10","11","12","13","14","15","16","17","18","30"};
if (mostCurrent._vpanelhorario.IsInitialized()) { 
mostCurrent._vpanelhorario.RemoveView();};
mostCurrent._vpanelhorario.Initialize(mostCurrent.activityBA,"");
// Black at alpha 150 of 255 behind the picker, darker than the form overlay it sits above.
mostCurrent._vpanelhorario.setColor(Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vpanelhorario.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_opanel.Initialize(mostCurrent.activityBA,"");
_opanel.setColor(Colors.White);
LabelWrapper _alabel = new LabelWrapper();
_alabel.Initialize(mostCurrent.activityBA,"");
_alabel.setColor(mostCurrent._main._dcolor);
_alabel.setTextColor(Colors.White);
_alabel.setText(BA.ObjectToCharSequence("Selecione os horarios"));
_alabel.setGravity(Gravity.CENTER);
_opanel.AddView((android.view.View)(_alabel.getObject()),(int) (0),(int) (0),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),Common.DipToCurrent((int) (30)));
mostCurrent._vlabelhorade.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelhorade.setColor(Colors.White);
mostCurrent._vlabelhorade.setTextColor(mostCurrent._main._dcolor);
// The picker starts with the form label's time only when that text ends in 0, so an unset DE gives
// "DE: " and a stored 14:00 gives "DE: 14:00".
mostCurrent._vlabelhorade.setText(BA.ObjectToCharSequence("DE: "+mostCurrent._utils._iif(mostCurrent.activityBA,mostCurrent._vlabelde.getText().endsWith("0"),mostCurrent._vlabelde.getText(),"")));
mostCurrent._vlabelhorade.setTextSize((float) (24));
mostCurrent._vlabelhorade.setGravity(Gravity.CENTER);
mostCurrent._vlabelhorade.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
_opanel.AddView((android.view.View)(mostCurrent._vlabelhorade.getObject()),(int) (0),Common.DipToCurrent((int) (35)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),Common.DipToCurrent((int) (30)));
// Indices 0 to 5 go on the row at 70 dip and indices 6 to 11 on the row at 120 dip, six buttons
// per row.
for (int _l1 = 0; _l1 <= _alist.length-1; _l1++) {
ButtonWrapper _vbotao = new ButtonWrapper();
_vbotao.Initialize(mostCurrent.activityBA,"vBotaoHoraDE");
_vbotao.setTag((Object)(_alist[_l1]));
_vbotao.setText(BA.ObjectToCharSequence(_alist[_l1]));
_vbotao.setTextSize((float) (10*mostCurrent._starter._vfontsize));
_vbotao.setTypeface(TypefaceWrapper.SANS_SERIF);
_vbotao.setColor(mostCurrent._main._dcolor);
_vbotao.setTextColor(Colors.White);
// the last button ("30") adds half an hour to the chosen hour
if (_l1==11) { 
_vbotao.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Colors.LightGray).getObject()));
_vbotao.setTextColor(Colors.Black);
 }else {
_vbotao.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,mostCurrent._main._dcolor).getObject()));
 };
_opanel.AddView((android.view.View)(_vbotao.getObject()),_x,_y,Common.DipToCurrent((int) (37)),Common.DipToCurrent((int) (37)));
// After each button x moves to the next ninth; from index 5 on, the branch below restarts it at
// the first ninth on the lower row.
_x = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9*(_l1+2)-Common.DipToCurrent((int) (10)));
// After index 5 the expression gives (5−5+1) ninths, so index 6 opens the second row in column 1
// and index 11 lands in column 6.
if (_l1>4) { 
_x = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9*((_l1-5)+1)-Common.DipToCurrent((int) (10)));
_y = Common.DipToCurrent((int) (120));
 };
 }
// The end-time label sits at 165 dip, its two button rows at 205 and 260 dip, laid out like the
// start rows.
int _yate = Common.DipToCurrent((int) (165));
_x = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9-Common.DipToCurrent((int) (10)));
mostCurrent._vlabelhoraate.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelhoraate.setColor(Colors.White);
mostCurrent._vlabelhoraate.setTextColor(mostCurrent._main._dcolor);
// Same rule as the start label: the form's ATÉ text does not end in 0, so the picker starts at
// "ATE: ".
mostCurrent._vlabelhoraate.setText(BA.ObjectToCharSequence("ATE: "+mostCurrent._utils._iif(mostCurrent.activityBA,mostCurrent._vlabelate.getText().endsWith("0"),mostCurrent._vlabelate.getText(),"")));
mostCurrent._vlabelhoraate.setTextSize((float) (24));
mostCurrent._vlabelhoraate.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._vlabelhoraate.setGravity(Gravity.CENTER);
_opanel.AddView((android.view.View)(mostCurrent._vlabelhoraate.getObject()),(int) (0),_yate,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),Common.DipToCurrent((int) (30)));
_yate = Common.DipToCurrent((int) (205));
for (int _l1 = 0; _l1 <= _alist.length-1; _l1++) {
ButtonWrapper _vbotao = new ButtonWrapper();
_vbotao.Initialize(mostCurrent.activityBA,"vBotaoHoraATE");
_vbotao.setTag((Object)(_alist[_l1]));
_vbotao.setText(BA.ObjectToCharSequence(_alist[_l1]));
_vbotao.setTextSize((float) (10*mostCurrent._starter._vfontsize));
_vbotao.setTypeface(TypefaceWrapper.SANS_SERIF);
_vbotao.setColor(mostCurrent._main._dcolor);
_vbotao.setTextColor(Colors.White);
if (_l1==11) { 
_vbotao.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Colors.LightGray).getObject()));
_vbotao.setTextColor(Colors.Black);
 }else {
_vbotao.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,mostCurrent._main._dcolor).getObject()));
 };
_opanel.AddView((android.view.View)(_vbotao.getObject()),_x,_yate,Common.DipToCurrent((int) (37)),Common.DipToCurrent((int) (37)));
_x = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9*(_l1+2)-Common.DipToCurrent((int) (10)));
if (_l1>4) { 
_x = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9*((_l1-5)+1)-Common.DipToCurrent((int) (10)));
_yate = Common.DipToCurrent((int) (260));
 };
 }
// OK and Cancela share the vBotaoOK event and are told apart in _vbotaook_click by their tags OK
// and CA.
int _ok = Common.DipToCurrent((int) (320));
ButtonWrapper _vbotaook = new ButtonWrapper();
_vbotaook.Initialize(mostCurrent.activityBA,"vBotaoOK");
_vbotaook.setTag((Object)("OK"));
_vbotaook.setText(BA.ObjectToCharSequence("OK"));
_vbotaook.setTextSize((float) (12*mostCurrent._starter._vfontsize));
_vbotaook.setColor(mostCurrent._main._dcolor);
_vbotaook.setTextColor(Colors.White);
_opanel.AddView((android.view.View)(_vbotaook.getObject()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (200))),_ok,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
ButtonWrapper _vbotaocancela = new ButtonWrapper();
_vbotaocancela.Initialize(mostCurrent.activityBA,"vBotaoOK");
_vbotaocancela.setTag((Object)("CA"));
_vbotaocancela.setText(BA.ObjectToCharSequence("Cancela"));
_vbotaocancela.setTextSize((float) (12*mostCurrent._starter._vfontsize));
_vbotaocancela.setColor(mostCurrent._main._dcolor);
_vbotaocancela.setTextColor(Colors.White);
_opanel.AddView((android.view.View)(_vbotaocancela.getObject()),Common.DipToCurrent((int) (40)),_ok,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
// The picker panel is 80 dip plus the 320 dip button offset tall, 400 dip in all, inset 30 dip on
// each side.
mostCurrent._vpanelhorario.AddView((android.view.View)(_opanel.getObject()),Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),(int) (Common.DipToCurrent((int) (80))+_ok));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Returns the index of the first item that starts with the given id followed by "-", or -1 when
 * none does or the spinner is empty.
 */
public static int  _procura_posicao_spinner(SpinnerWrapper _spinner,String _aconteudo) throws Exception{
String _s = "";
int _i = 0;
// The trailing "-" on both sides stops a short id matching a longer one: for id 1, item 12-Ana
// compares 12 with 1- and fails, while 1-Bia matches.
_s = _aconteudo+"-";
{
final int step2 = 1;
final int limit2 = (int) (_spinner.getSize()-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
// Adding "-" to the item keeps the compared part at the pattern's length even for an item shorter
// than the pattern.
if ((mostCurrent._utils._mid(mostCurrent.activityBA,_spinner.GetItem(_i)+"-",(int) (0),_s.length())).equals(_s)) { 
if (true) return _i;
 };
 }
};
// -1 passed to setSelectedIndex by the callers leaves no item chosen.
if (true) return (int) (-1);
return 0;
}
/**
 * Flips the visibility of every check box on every card; checked state and _vregistro stay as they
 * are, so this only shows or hides the marks.
 */
public static String  _selecionaagenda() throws Exception{
PanelWrapper _apanel = new PanelWrapper();
BA.IterableList _panels = mostCurrent._sv.getPanel();
int _panelcount = _panels.getSize();
for (int _index = 0; _index < _panelcount; _index++) {
_apanel.setObject((ViewGroup)(_panels.Get(_index)));
ConcreteViewWrapper _p = new ConcreteViewWrapper();
BA.IterableList _views = _apanel.GetAllViewsRecursive();
int _viewcount = _views.getSize();
for (int _index2 = 0; _index2 < _viewcount; _index2++) {
_p.setObject((View)(_views.Get(_index2)));
if (_p.getObjectOrNull() instanceof CheckBox) { 
// _iif gives the opposite of the current visibility as the text "true" or "false", which
// ObjectToBoolean turns back into a boolean.
_p.setVisible(BA.ObjectToBoolean(mostCurrent._utils._iif(mostCurrent.activityBA,_p.getVisible(),BA.ObjectToString(false),BA.ObjectToString(true))));
 };
 }
 }
return "";
}
/**
 * Takes the seller id from the picked item and reloads the client spinner with that seller's
 * clients as id-name items; picking 12-Ana keeps 12.
 */
public static String  _spvendedor_itemclick(int _position,Object _value) throws Exception{
SQL.CursorWrapper _cursor1 = null;
int _l1 = 0;

_cursor1 = new SQL.CursorWrapper();
_vvendedorselecionado = BA.ObjectToString(_value);
// The item must contain "-"; every item added in this file does, so the placeholder yields 0 and
// finds no clients.
_vvendedorselecionado = _vvendedorselecionado.substring((int) (0),_vvendedorselecionado.indexOf("-"));
// The list is cleared even when the query returns nothing, so a seller without clients leaves it
// empty.
mostCurrent._spcliente.Clear();
_cursor1.setObject(mostCurrent._starter._vsql.ExecQuery2("SELECT * FROM cliente WHERE vendedor=? ORDER BY nome",new String[]{_vvendedorselecionado}));
if (_cursor1.getRowCount()>0) { 
{
final int step3 = 1;
final int limit3 = (int) (_cursor1.getRowCount()-1);
_l1 = (int) (0) ;
for (;(step3 > 0 && _l1 <= limit3) || (step3 < 0 && _l1 >= limit3) ;_l1 = ((int)(0 + _l1 + step3))  ) {
_cursor1.setPosition(_l1);
mostCurrent._spcliente.Add(_cursor1.GetString2((int) (0))+"-"+_cursor1.GetString2((int) (1)));
 }
};
 };
return "";
}
/**
 * Removes the form overlay and shows the cards again; _panelagendaativo and _vregistro are left as
 * they are.
 */
public static String  _vbotaocancela_click() throws Exception{
if (mostCurrent._panelagenda.IsInitialized()) { 
mostCurrent._panelagenda.RemoveView();};
mostCurrent._sv.setVisible(true);
return "";
}
/**
 * A tapped hour sets the end text to hour:00, so tag 17 gives ATE: 17:00. The 30 tag replaces the
 * last three characters with :30, and is ignored while no hour has been picked.
 */
public static String  _vbotaohoraate_click() throws Exception{
LabelWrapper _avbotao = null;

_avbotao = new LabelWrapper();
_avbotao.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
if (_avbotao.getTag().equals((Object)("30"))==false) { 
mostCurrent._vlabelhoraate.setText(BA.ObjectToCharSequence("ATE: "+BA.ObjectToString(_avbotao.getTag())+":00"));}
else if(mostCurrent._vlabelhoraate.getText().equals("ATE: ")==false) { 
mostCurrent._vlabelhoraate.setText(BA.ObjectToCharSequence(mostCurrent._utils._mid(mostCurrent.activityBA,mostCurrent._vlabelhoraate.getText(),(int) (0),(int) (mostCurrent._vlabelhoraate.getText().length()-3))+":"+BA.ObjectToString(_avbotao.getTag())));}
;
return "";
}
/**
 * Same rules as the end-time handler, for the start label and its DE: prefix.
 */
public static String  _vbotaohorade_click() throws Exception{
LabelWrapper _avbotao = null;

_avbotao = new LabelWrapper();
_avbotao.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
if (_avbotao.getTag().equals((Object)("30"))==false) { 
mostCurrent._vlabelhorade.setText(BA.ObjectToCharSequence("DE: "+BA.ObjectToString(_avbotao.getTag())+":00"));}
else if(mostCurrent._vlabelhorade.getText().equals("DE: ")==false) { 
mostCurrent._vlabelhorade.setText(BA.ObjectToCharSequence(mostCurrent._utils._mid(mostCurrent.activityBA,mostCurrent._vlabelhorade.getText(),(int) (0),(int) (mostCurrent._vlabelhorade.getText().length()-3))+":"+BA.ObjectToString(_avbotao.getTag())));}
;
return "";
}
/**
 * OK copies the picked times into the form's time labels and then validates; Cancela (tag CA)
 * skips everything and just closes the picker.
 */
public static String  _vbotaook_click() throws Exception{
ButtonWrapper _abotao = null;
double _horainicial = 0;

_abotao = new ButtonWrapper();
_abotao.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
if (_abotao.getTag().equals((Object)("OK"))) { 
// The form labels take _right of length 5 of the picker texts, so DE: 14:30 becomes 14:30 on the
// form.
mostCurrent._vlabelde.setText(BA.ObjectToCharSequence(mostCurrent._utils._right(mostCurrent.activityBA,mostCurrent._vlabelhorade.getText(),(long) (5))));
mostCurrent._vlabelate.setText(BA.ObjectToCharSequence(mostCurrent._utils._right(mostCurrent.activityBA,mostCurrent._vlabelhoraate.getText(),(long) (5))));
// An unset start reads "DE: ", which does not end in 0, so it is rejected; any hour:00 or hour:30
// passes.
if (mostCurrent._vlabelhorade.getText().startsWith("DE")==false || mostCurrent._vlabelhorade.getText().endsWith("0")==false) { 
Common.Msgbox(BA.ObjectToCharSequence("Selecione o horario inicial..."),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
if (true) return "";
 };
// The same check for the end time, which starts as "ATE: " until an hour is picked.
if (mostCurrent._vlabelhoraate.getText().startsWith("ATE")==false || mostCurrent._vlabelhoraate.getText().endsWith("0")==false) { 
Common.Msgbox(BA.ObjectToCharSequence("Selecione o horario final..."),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
if (true) return "";
 };
// Colons become dots, so a time such as 14:30 is read as the number 14.3 and 09:00 as 9.0 for the
// comparison.
_horainicial = Double.parseDouble(mostCurrent._utils._right(mostCurrent.activityBA,mostCurrent._vlabelhorade.getText().replace(":","."),(long) (5)));
// A start later than the end stops here with the picker still open; equal times pass.
if (_horainicial > Double.parseDouble(mostCurrent._utils._right(mostCurrent.activityBA,mostCurrent._vlabelhoraate.getText().replace(":","."),(long) (5)))) { 
Common.Msgbox(BA.ObjectToCharSequence("Horario inicial final que o menor!"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
if (true) return "";
 };
 };
// Reached by Cancela and by an OK that passed every check.
mostCurrent._vpanelhorario.RemoveView();
return "";
}
/**
 * Shows a text dialog and, on Filtrar, reloads the client spinner with the current seller's
 * clients whose id or name contains the typed text.
 */
public static String  _vbotaopesquisa_click() throws Exception{
InputDialog _ipd = null;
IME _ime = null;
String _de = "";
SQL.CursorWrapper _cursor1 = null;
int _l1 = 0;

_ipd = new InputDialog();
_ime = new IME();
_ipd.setInputType(InputType.TYPE_CLASS_TEXT);
// The response is read right after Show, so the code relies on the dialog having been closed by
// then.
_ipd.Show("Digite parte do nome ou c\u00f3digo","Filtrar Cliente","Filtrar","Cancelar","",mostCurrent.activityBA,(Bitmap)(Common.Null));
_ime.Initialize("");
// The keyboard opened for the dialog is hidden again once it closes.
_ime.HideKeyboard(mostCurrent.activityBA);
// Cancelar leaves the current client list unchanged.
if (_ipd.getResponse()==DialogResponse.POSITIVE) { 
// The input is upper-cased before matching; an empty input is contained in every string, so it
// brings back all the seller's clients.
_de = _ipd.getInput().toUpperCase();
mostCurrent._spcliente.Clear();
_cursor1 = new SQL.CursorWrapper();
// Uses the seller kept by the last _spvendedor_itemclick, the same filter as the unfiltered list.
_cursor1.setObject(mostCurrent._starter._vsql.ExecQuery2("SELECT * FROM cliente WHERE vendedor=? ORDER BY nome",new String[]{_vvendedorselecionado}));
if (_cursor1.getRowCount()>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_cursor1.getRowCount()-1);
_l1 = (int) (0) ;
for (;(step8 > 0 && _l1 <= limit8) || (step8 < 0 && _l1 >= limit8) ;_l1 = ((int)(0 + _l1 + step8))  ) {
_cursor1.setPosition(_l1);
// Column 0 is the client id and column 1 its name; either containing the text keeps the client.
if (_cursor1.GetString2((int) (0)).contains(_de) || _cursor1.GetString2((int) (1)).contains(_de)) { 
mostCurrent._spcliente.Add(_cursor1.GetString2((int) (0))+"-"+_cursor1.GetString2((int) (1)));
 };
 }
};
 };
 };
return "";
}
/**
 * Collects the form into an 18-value array and writes it with one INSERT OR REPLACE; a new record
 * gets a fresh negative id, an edit keeps the selected id, form flag, coordinates and status.
 */
public static String  _vbotaosalva_click() throws Exception{
String[] _avetor = null;

// Every slot starts as "" so columns not set below are stored as empty strings.
_avetor = new String[(int) (18)];
{
int d0 = _avetor.length;
for (int i0 = 0;i0 < d0;i0++) {
_avetor[i0] = "";
}
}
;
// Only new records are checked for date and times; edits are saved as they stand.
if (_vregistro==-1) { 
// New records need a date and both times; the labels still reading "DE" or "ATÉ" mean no time was
// chosen.
if (mostCurrent._vtextodata.getText().equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("Selecione a data"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
if (true) return "";
 };
if (mostCurrent._vlabelde.getText().equals("DE") || mostCurrent._vlabelate.getText().equals("AT\u00c9")) { 
Common.Msgbox(BA.ObjectToCharSequence("Selecione o horario"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
if (true) return "";
 };
// new records get a negative id until they are sent
_avetor[(int) (0)] = BA.NumberToString(DateTime.getNow()*-1L);
_avetor[(int) (14)] = "N";
 }else {
// The form flag and coordinates are read from the _vcursor row left on the selected record.
_avetor[(int) (0)] = BA.NumberToString(_vregistro);
_avetor[(int) (14)] = mostCurrent._vcursor.GetString("formDigitado");
_avetor[(int) (15)] = mostCurrent._vcursor.GetString("coordenadas");
 };
// The chosen item id-description is cut at the first "-", so 7-Visita stores 7.
if (mostCurrent._spassunto.getSelectedIndex()!=-1) { 
_avetor[(int) (1)] = mostCurrent._spassunto.getSelectedItem().substring((int) (0),mostCurrent._spassunto.getSelectedItem().indexOf("-"));
 }else {
_avetor[(int) (1)] = "";
 };
_avetor[(int) (2)] = mostCurrent._vtextoobs.getText();
// With the placeholder still chosen the stored seller is 0.
if (mostCurrent._spvendedor.getSelectedIndex()!=-1) { 
_avetor[(int) (3)] = mostCurrent._spvendedor.getSelectedItem().substring((int) (0),mostCurrent._spvendedor.getSelectedItem().indexOf("-"));
 }else {
_avetor[(int) (3)] = "";
 };
// Slot 4 gets today's date and slot 5 the date typed in the form, both in yyyy-MM-dd.
_avetor[(int) (4)] = mostCurrent._utils._convertdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),DateTime.getDateFormat(),"yyyy-MM-dd");
_avetor[(int) (5)] = mostCurrent._utils._convertdate(mostCurrent.activityBA,mostCurrent._vtextodata.getText(),"dd/MM/yyyy","yyyy-MM-dd");
// Time labels hold HH:MM, so 14:00 is stored as 14:00:00, the form the grid query's strftime reads
// back.
_avetor[(int) (6)] = mostCurrent._vlabelde.getText()+":00";
_avetor[(int) (7)] = mostCurrent._vlabelate.getText()+":00";
// New records start as Pendente.
_avetor[(int) (8)] = "Pendente";
// Editing keeps the stored status, so a finished task stays Finalizado.
if (_vregistro!=-1) { 
_avetor[(int) (8)] = mostCurrent._vcursor.GetString("status");};
// Slots 9 and 10 both receive _main._vusuariocodigo.
_avetor[(int) (9)] = mostCurrent._main._vusuariocodigo;
_avetor[(int) (10)] = mostCurrent._main._vusuariocodigo;
_avetor[(int) (11)] = "";
_avetor[(int) (12)] = "";
_avetor[(int) (13)] = "S";
_avetor[(int) (16)] = "S";
// Slot 17 repeats the record's own id.
_avetor[(int) (17)] = _avetor[(int) (0)];
// The write runs in its own transaction, committed by TransactionSuccessful then EndTransaction.
mostCurrent._starter._vsql.BeginTransaction();
// Values are bound by position with no column list, so the array order must match the table's
// column order; OR REPLACE lets an edit overwrite the row it conflicts with.
mostCurrent._starter._vsql.ExecNonQuery2("INSERT OR REPLACE INTO agenda_tarefa VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(_avetor));
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
// After saving, the overlay closes and the grid is rebuilt, which also clears the selection.
mostCurrent._panelagenda.RemoveView();
_panelagendaativo = false;
mostCurrent._sv.setVisible(true);
// Rebuilding reopens _vcursor, so the saved values show on the cards at once.
_carregagrid();
return "";
}
/**
 * Saves the visit form as a secondary row: a new visit gets a negative id and today's dates and is
 * linked to _starter._vtarefaatual; an edit starts from the stored row and overwrites only the
 * fields the form shows.
 */
public static String  _vbotaosalvavisita_click() throws Exception{
SQL.CursorWrapper _vcursor1 = null;
String[] _avetor = null;
int _i = 0;

_vcursor1 = new SQL.CursorWrapper();
// Nine slots in the same order as the column list of the INSERT below.
_avetor = new String[(int) (9)];
{
int d0 = _avetor.length;
for (int i0 = 0;i0 < d0;i0++) {
_avetor[i0] = "";
}
}
;
// A clock reading of N milliseconds gives the id -N, the same scheme as new tasks.
if (_vregistro==-1) { 
_avetor[(int) (0)] = BA.NumberToString(DateTime.getNow()*-1L);
 }else {
// The SELECT lists the same nine columns in the same order as the INSERT, so slot i of the array
// matches column i.
_vcursor1.setObject(mostCurrent._starter._vsql.ExecQuery("SELECT id ,assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria FROM agenda_tarefa WHERE id = "+BA.NumberToString(_vregistro)));
if (_vcursor1.getRowCount()>0) { 
_vcursor1.setPosition((int) (0));
{
final int step12 = 1;
final int limit12 = (int) (_vcursor1.getColumnCount()-1);
_i = (int) (0) ;
for (;(step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12) ;_i = ((int)(0 + _i + step12))  ) {
// These five columns are copied as text; the others are read as longs and written back as number
// strings, so a subject of 7 stays 7.
if (_vcursor1.GetColumnName(_i).equals("observacao") || _vcursor1.GetColumnName(_i).equals("dataCriacao") || _vcursor1.GetColumnName(_i).equals("data") || _vcursor1.GetColumnName(_i).equals("clientes") || _vcursor1.GetColumnName(_i).equals("primaria")) { 
_avetor[_i] = _vcursor1.GetString2(_i);
 }else {
_avetor[_i] = BA.NumberToString(_vcursor1.GetLong2(_i));
 };
 }
};
 };
// The id is set from _vregistro whether or not the row was found.
_avetor[(int) (0)] = BA.NumberToString(_vregistro);
 };
// Subject, observations and seller come from the form for both new and edited visits.
if (mostCurrent._spassunto.getSelectedIndex()!=-1) { 
_avetor[(int) (1)] = mostCurrent._spassunto.getSelectedItem().substring((int) (0),mostCurrent._spassunto.getSelectedItem().indexOf("-"));
 }else {
_avetor[(int) (1)] = "";
 };
_avetor[(int) (2)] = mostCurrent._vtextoobs.getText();
if (mostCurrent._spvendedor.getSelectedIndex()!=-1) { 
_avetor[(int) (3)] = mostCurrent._spvendedor.getSelectedItem().substring((int) (0),mostCurrent._spvendedor.getSelectedItem().indexOf("-"));
 }else {
_avetor[(int) (3)] = "";
 };
// Only new visits get creation and visit dates, both today; an edit keeps the dates read from the
// row.
if (_vregistro==-1) { 
_avetor[(int) (4)] = mostCurrent._utils._convertdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),DateTime.getDateFormat(),"yyyy-MM-dd");
_avetor[(int) (5)] = mostCurrent._utils._convertdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),DateTime.getDateFormat(),"yyyy-MM-dd");
 };
// The client id is cut from the chosen id-name item, or stored empty when none is chosen.
if (mostCurrent._spcliente.getSelectedIndex()!=-1) { 
_avetor[(int) (6)] = mostCurrent._spcliente.getSelectedItem().substring((int) (0),mostCurrent._spcliente.getSelectedItem().indexOf("-"));
 }else {
_avetor[(int) (6)] = "";
 };
// N marks a secondary row, the kind _carregagrid lists under the card whose id equals idPrimaria.
_avetor[(int) (7)] = "N";
// Only new visits are linked to the current task; an edit keeps the idPrimaria read from the
// stored row.
if (_voperacavisita.equals("N")) { 
_avetor[(int) (8)] = mostCurrent._starter._vtarefaatual;};
mostCurrent._starter._vsql.BeginTransaction();
// Unlike the task save, the columns are named here, so columns outside this list are not set by
// this statement.
mostCurrent._starter._vsql.ExecNonQuery2("INSERT OR REPLACE INTO agenda_tarefa (id ,assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria) VALUES (?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(_avetor));
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
// Closing and rebuilding mirror the task save and clear _vregistro.
mostCurrent._panelagenda.RemoveView();
_panelagendaativo = false;
mostCurrent._sv.setVisible(true);
_carregagrid();
return "";
}
/**
 * Opens a calendar at the form's date, or at now when the field is empty, and writes the chosen
 * day back as day/month/year.
 */
public static String  _vdata_click() throws Exception{
cbn.agenda.datedialogs _dl = null;
long _reg = 0L;

_dl = new cbn.agenda.datedialogs();
// The field holds dd/MM/yyyy, which is converted to the device format that DateParse expects.
if (mostCurrent._vtextodata.getText().equals("")) { 
_dl._initialize(mostCurrent.activityBA,mostCurrent._activity,DateTime.getNow());
 }else {
_dl._initialize(mostCurrent.activityBA,mostCurrent._activity,DateTime.DateParse(mostCurrent._utils._convertdate(mostCurrent.activityBA,mostCurrent._vtextodata.getText(),"dd/MM/yyyy",DateTime.getDateFormat())));
 };
// _show returns the dialog's response, and only POSITIVE changes the field.
_reg = _dl._show("Calendario");
if (_reg==DialogResponse.POSITIVE) { 
// The parts are joined without padding, so day 5 of month 3 is written as 5/3/ followed by the
// year.
mostCurrent._vtextodata.setText(BA.ObjectToCharSequence(BA.NumberToString(DateTime.GetDayOfMonth(_dl._dateselected))+"/"+BA.NumberToString(DateTime.GetMonth(_dl._dateselected))+"/"+BA.NumberToString(DateTime.GetYear(_dl._dateselected))));
 };
return "";
}
/**
 * Opens edit or delete for a visit row, but only when its id is negative, which marks a record
 * that has not been sent yet.
 */
public static String  _vlabelapagacliente_longclick() throws Exception{
LabelWrapper _alabel = null;
String[] _partes = null;
int _res = 0;
int _resp = 0;

_alabel = new LabelWrapper();
_alabel.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
// Tag is "secondaryId_seller", so _partes[0] is the visit id.
_partes = Regex.Split("_",BA.ObjectToString(_alabel.getTag()));
// only records not yet sent (negative id) can be changed
if (_partes[(int) (0)].startsWith("-")==false) { 
Common.Msgbox(BA.ObjectToCharSequence("Registro j\u00e1 enviado, imposs\u00edvel apagar/editar"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
 }else {
// The three buttons are Editar, Apagar and Cancelar.
_res = Common.Msgbox2(BA.ObjectToCharSequence("Deseja editar ou apagar o cliente?"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),"Editar","Apagar","Cancelar",(Bitmap)(Common.Null),mostCurrent.activityBA);
// In this dialog Apagar is the CANCEL button and Cancelar the NEGATIVE one; the CANCEL branch
// below is the path that deletes.
if (_res!=DialogResponse.NEGATIVE) { 
// Cancelar closes the dialog without doing anything.
if (_res==DialogResponse.POSITIVE) { 
_voperacavisita = "A";
_visitatag = BA.ObjectToString(_alabel.getTag());
// The visit id becomes the selection, so -1700 sets _vregistro to -1700 and the visit form opens
// filled with that record.
_vregistro = (long) (Double.parseDouble(_partes[(int) (0)]));
// Called while the long-clicked row is still the event sender, so the tag comparison in
// _vlabelcriavisita_click matches _visitatag and takes the edit path.
_vlabelcriavisita_click();
 }else if (_res==DialogResponse.CANCEL) { 
// A second confirmation; only Sim deletes.
_resp = Common.Msgbox2(BA.ObjectToCharSequence("Deseja apagar o cliente?"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),"Sim","","N\u00e3o",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_resp==DialogResponse.POSITIVE) { 
mostCurrent._starter._vsql.BeginTransaction();
// The visit row is deleted and its id written to agenda_delete in one transaction.
mostCurrent._starter._vsql.ExecNonQuery2("DELETE FROM agenda_tarefa WHERE id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{Long.parseLong(_partes[(int) (0)].trim())}));
mostCurrent._starter._vsql.ExecNonQuery2("INSERT INTO agenda_delete VALUES(?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{Long.parseLong(_partes[(int) (0)].trim())}));
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
// The rebuild drops the deleted row from its card.
_carregagrid();
 };
 };
 };
 };
return "";
}
/**
 * Opens the visit form for a task card, either for a new visit or, when called from the long click
 * handler, for editing that visit. Cards whose tag contains Finalizado are refused.
 */
public static String  _vlabelcriavisita_click() throws Exception{
LabelWrapper _sender = null;
LabelWrapper _alabel = null;
SQL.CursorWrapper _vcursor1 = null;
ButtonWrapper _vbotaosalvavisita = null;
String[] _partes = null;
PanelWrapper _vpanelcampos = null;
int _l1 = 0;
int _i = 0;

_sender = new LabelWrapper();
_sender.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
// For a new visit the tag ends with the card's status; an edit's sender is the visit row, whose
// tag carries no status.
if (BA.ObjectToString(_sender.getTag()).contains("Finalizado")) { 
Common.Msgbox(BA.ObjectToCharSequence("N\u00e3o \u00e9 poss\u00edvel alterar tarefa j\u00e1 finalizada"),BA.ObjectToCharSequence("Aten\u00e7\u00e3o"),mostCurrent.activityBA);
 }else {
_alabel = new LabelWrapper();
_vcursor1 = new SQL.CursorWrapper();
_vbotaosalvavisita = new ButtonWrapper();
// "A" means editing an existing visit opened from the long click handler (the sender is that visit's
// row); a tap on a task's icon starts a new visit for that task.
if (_voperacavisita.equals("A") && BA.ObjectToString(_sender.getTag()).equals(_visitatag)) { 
// On the edit path _partes is visitId_seller, and _vregistro was already set by the long click.
_partes = Regex.Split("_",_visitatag);
 }else {
_partes = Regex.Split("_",BA.ObjectToString(_sender.getTag()));
// The task id kept here becomes idPrimaria when the new visit is saved.
mostCurrent._starter._vtarefaatual = _partes[(int) (0)];
_voperacavisita = "N";
_vregistro = (long) (-1);
 };
// Either way the second part of the tag is the seller id, used below to preselect the seller
// spinner.
mostCurrent._starter._vvendedoratual = _partes[(int) (1)];
// Set early so Back and resume treat the visit form as an open overlay.
_panelagendaativo = true;
_vpanelcampos = new PanelWrapper();
_vpanelcampos.Initialize(mostCurrent.activityBA,"");
_vpanelcampos.setColor(Colors.White);
if (mostCurrent._panelagenda.IsInitialized()) { 
mostCurrent._panelagenda.RemoveView();};
mostCurrent._panelagenda.Initialize(mostCurrent.activityBA,"");
mostCurrent._panelagenda.setColor(Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
_alabel.Initialize(mostCurrent.activityBA,"");
_alabel.setColor(mostCurrent._main._dcolor);
_alabel.setText(BA.ObjectToCharSequence("Acionar visita"));
_alabel.setTextColor(Colors.White);
_alabel.setGravity(Gravity.CENTER);
mostCurrent._panelagenda.AddView((android.view.View)(_alabel.getObject()),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),Common.PerYToCurrent((float) (3),mostCurrent.activityBA),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.DipToCurrent((int) (30)));
// When _starter._vtipoaparelho is T the field panel is half the screen tall, otherwise 80%; the
// save button is placed 80 dip above whichever bottom applies.
if (mostCurrent._starter._vtipoaparelho.equals("T")) { 
mostCurrent._panelagenda.AddView((android.view.View)(_vpanelcampos.getObject()),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (3),mostCurrent.activityBA)+Common.DipToCurrent((int) (30))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.PerYToCurrent((float) (50),mostCurrent.activityBA));
 }else {
mostCurrent._panelagenda.AddView((android.view.View)(_vpanelcampos.getObject()),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (3),mostCurrent.activityBA)+Common.DipToCurrent((int) (30))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
 };
_vpanelcampos.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"Vendedor",Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (13)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (80)),Common.DipToCurrent((int) (30)));
// The spVendedor event would route user picks to _spvendedor_itemclick, but the spinner is
// disabled further down.
mostCurrent._spvendedor.Initialize(mostCurrent.activityBA,"spVendedor");
mostCurrent._spvendedor.setTextSize((float) (12*mostCurrent._starter._vfontsize));
_vcursor1.setObject(mostCurrent._starter._vsql.ExecQuery("SELECT * FROM vendedor ORDER BY nome"));
mostCurrent._spvendedor.Add("0-Selecione o Vendedor");
if (_vcursor1.getRowCount()>0) { 
{
final int step104 = 1;
final int limit104 = (int) (_vcursor1.getRowCount()-1);
_l1 = (int) (0) ;
for (;(step104 > 0 && _l1 <= limit104) || (step104 < 0 && _l1 >= limit104) ;_l1 = ((int)(0 + _l1 + step104))  ) {
_vcursor1.setPosition(_l1);
mostCurrent._spvendedor.Add(_vcursor1.GetString2((int) (0))+"-"+_vcursor1.GetString2((int) (1)));
 }
};
{
// Picks the item that starts with the current seller id followed by "-", so seller 3 matches 3-Ana
// but not 31-Bia.
final int step108 = 1;
final int limit108 = (int) (mostCurrent._spvendedor.getSize()-1);
_l1 = (int) (0) ;
for (;(step108 > 0 && _l1 <= limit108) || (step108 < 0 && _l1 >= limit108) ;_l1 = ((int)(0 + _l1 + step108))  ) {
_vcursor1.setPosition(_l1);
if (mostCurrent._spvendedor.GetItem(_l1).startsWith(mostCurrent._starter._vvendedoratual+"-")) { 
mostCurrent._spvendedor.setSelectedIndex(_l1);
if (true) break;
 };
 }
};
 };
// The seller is fixed to the task's seller and cannot be changed here.
mostCurrent._spvendedor.setEnabled(false);
_vpanelcampos.AddView((android.view.View)(mostCurrent._spvendedor.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (40)),(int) (_vpanelcampos.getWidth()-Common.DipToCurrent((int) (70))),Common.DipToCurrent((int) (30)));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._spvendedor.getObject()))),mostCurrent._main._dcolor,(int) (5));
_vpanelcampos.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"Cliente",Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (13)),Common.DipToCurrent((int) (80)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
mostCurrent._spcliente.Initialize(mostCurrent.activityBA,"");
mostCurrent._spcliente.setTextSize((float) (12*mostCurrent._starter._vfontsize));
_vpanelcampos.AddView((android.view.View)(mostCurrent._spcliente.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (110)),(int) (_vpanelcampos.getWidth()-Common.DipToCurrent((int) (70))),Common.DipToCurrent((int) (30)));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._spcliente.getObject()))),mostCurrent._main._dcolor,(int) (5));
mostCurrent._vbotaopesquisa.Initialize(mostCurrent.activityBA,"vBotaoPesquisa");
mostCurrent._vbotaopesquisa.setColor(Colors.Transparent);
mostCurrent._vbotaopesquisa.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"search_32.png").getObject()));
_vpanelcampos.AddView((android.view.View)(mostCurrent._vbotaopesquisa.getObject()),(int) (Common.DipToCurrent((int) (15))+(_vpanelcampos.getWidth()-Common.DipToCurrent((int) (70)))),Common.DipToCurrent((int) (110)),Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)));
mostCurrent._vbotaopesquisa.BringToFront();
// Called directly because the disabled spinner raises no pick event; this fills the client list
// for the preselected seller.
if (mostCurrent._spvendedor.getSelectedIndex()!=-1) { 
_spvendedor_itemclick(mostCurrent._spvendedor.getSelectedIndex(),(Object)(mostCurrent._spvendedor.GetItem(mostCurrent._spvendedor.getSelectedIndex())));
 };
_vpanelcampos.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"Assunto",Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (13)),Common.DipToCurrent((int) (140)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
mostCurrent._spassunto.Initialize(mostCurrent.activityBA,"");
mostCurrent._spassunto.setTextSize((float) (12*mostCurrent._starter._vfontsize));
_vcursor1.setObject(mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_assunto ORDER BY descricao"));
if (_vcursor1.getRowCount()>0) { 
{
final int step127 = 1;
final int limit127 = (int) (_vcursor1.getRowCount()-1);
_l1 = (int) (0) ;
for (;(step127 > 0 && _l1 <= limit127) || (step127 < 0 && _l1 >= limit127) ;_l1 = ((int)(0 + _l1 + step127))  ) {
_vcursor1.setPosition(_l1);
mostCurrent._spassunto.Add(_vcursor1.GetString2((int) (0))+"-"+_vcursor1.GetString2((int) (1)));
 }
};
 };
// Looks up the subject of the record in _partes[0]: for a new visit that is the task's subject,
// for an edit the visit's own.
_vcursor1.setObject(mostCurrent._starter._vsql.ExecQuery2("SELECT assunto FROM agenda_tarefa WHERE id=?",new String[]{_partes[(int) (0)]}));
if (_vcursor1.getRowCount()>0) { 
{
final int step133 = 1;
final int limit133 = (int) (_vcursor1.getRowCount()-1);
_l1 = (int) (0) ;
for (;(step133 > 0 && _l1 <= limit133) || (step133 < 0 && _l1 >= limit133) ;_l1 = ((int)(0 + _l1 + step133))  ) {
_vcursor1.setPosition(_l1);
{
final int step135 = 1;
final int limit135 = (int) (mostCurrent._spassunto.getSize()-1);
_i = (int) (0) ;
for (;(step135 > 0 && _i <= limit135) || (step135 < 0 && _i >= limit135) ;_i = ((int)(0 + _i + step135))  ) {
if (mostCurrent._spassunto.GetItem(_i).startsWith(_vcursor1.GetString2((int) (0))+"-")) { 
mostCurrent._spassunto.setSelectedIndex(_i);
if (true) break;
 };
 }
};
 }
};
 };
// The subject is fixed, as the seller is.
mostCurrent._spassunto.setEnabled(false);
_vpanelcampos.AddView((android.view.View)(mostCurrent._spassunto.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (170)),(int) (_vpanelcampos.getWidth()-Common.DipToCurrent((int) (70))),Common.DipToCurrent((int) (30)));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._spassunto.getObject()))),mostCurrent._main._dcolor,(int) (5));
_vpanelcampos.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT),"Observa\u00e7\u00f5es",Gravity.LEFT+Gravity.CENTER_VERTICAL).getObject()),Common.DipToCurrent((int) (13)),Common.DipToCurrent((int) (200)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (50))),Common.DipToCurrent((int) (30)));
mostCurrent._vtextoobs.Initialize(mostCurrent.activityBA,"");
mostCurrent._vtextoobs.setTextSize((float) (12*mostCurrent._starter._vfontsize));
mostCurrent._vtextoobs.setSingleLine(false);
mostCurrent._vtextoobs.setWrap(false);
_vpanelcampos.AddView((android.view.View)(mostCurrent._vtextoobs.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (230)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (180))),Common.DipToCurrent((int) (90)));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._vtextoobs.getObject()))),mostCurrent._main._dcolor,(int) (5));
_vbotaosalvavisita.Initialize(mostCurrent.activityBA,"vBotaoSalvaVisita");
_vbotaosalvavisita.setColor(Colors.Transparent);
_vbotaosalvavisita.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"save-48.png").getObject()));
// The save button is 50 dip square and sits inside the panel height chosen above.
if (mostCurrent._starter._vtipoaparelho.equals("T")) { 
_vpanelcampos.AddView((android.view.View)(_vbotaosalvavisita.getObject()),(int) (_vpanelcampos.getWidth()-Common.DipToCurrent((int) (80))),(int) (Common.PerYToCurrent((float) (50),mostCurrent.activityBA)-Common.DipToCurrent((int) (80))),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
 }else {
_vpanelcampos.AddView((android.view.View)(_vbotaosalvavisita.getObject()),(int) (_vpanelcampos.getWidth()-Common.DipToCurrent((int) (80))),(int) (Common.PerYToCurrent((float) (80),mostCurrent.activityBA)-Common.DipToCurrent((int) (80))),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
 };
_vbotaosalvavisita.BringToFront();
mostCurrent._panelagenda.BringToFront();
mostCurrent._panelagenda.setEnabled(false);
_vpanelcampos.BringToFront();
mostCurrent._sv.setVisible(false);
// On an edit the fields are filled from the stored visit row; each empty column leaves its field
// as built.
if (_vregistro!=-1) { 
// Each spinner is matched with _procura_posicao_spinner, which leaves it unselected when the
// stored id is not listed.
_vcursor1.setObject(mostCurrent._starter._vsql.ExecQuery("SELECT assunto, observacao, vendedor, clientes FROM agenda_tarefa WHERE id="+BA.NumberToString(_vregistro)));
{
final int step189 = 1;
final int limit189 = (int) (_vcursor1.getRowCount()-1);
_l1 = (int) (0) ;
for (;(step189 > 0 && _l1 <= limit189) || (step189 < 0 && _l1 >= limit189) ;_l1 = ((int)(0 + _l1 + step189))  ) {
_vcursor1.setPosition(_l1);
if (_vcursor1.GetString("assunto").equals("") == false) { 
mostCurrent._spassunto.setSelectedIndex(_procura_posicao_spinner(mostCurrent._spassunto,_vcursor1.GetString("assunto")));};
if (_vcursor1.GetString("observacao").equals("") == false) { 
mostCurrent._vtextoobs.setText(BA.ObjectToCharSequence(_vcursor1.GetString("observacao")));};
if (_vcursor1.GetString("vendedor").equals("") == false) { 
mostCurrent._spvendedor.setSelectedIndex(_procura_posicao_spinner(mostCurrent._spvendedor,_vcursor1.GetString("vendedor")));};
if (_vcursor1.GetString("clientes").equals("") == false) { 
mostCurrent._spcliente.setSelectedIndex(_procura_posicao_spinner(mostCurrent._spcliente,_vcursor1.GetString("clientes")));};
 }
};
 };
// The overlay is added last, covering the full screen.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._panelagenda.getObject()),Common.PerXToCurrent((float) (0),mostCurrent.activityBA),Common.PerYToCurrent((float) (0),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
return "";
}
/**
 * Opens the form entry screen for a visit row after storing the visit id and the card's status in
 * _starter. The tag -1700_Pendente gives task -1700 and status Pendente.
 */
public static String  _vlabelformulario_click() throws Exception{
LabelWrapper _alabel = null;
String _t = "";

// Any visit edit mode left over from a long click is reset to new.
_voperacavisita = "N";
_alabel = new LabelWrapper();
_alabel.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
_t = BA.ObjectToString(_alabel.getTag());
// The split is at the first "_", so everything after it becomes the status.
mostCurrent._starter._vstatustarefaatual = _t.substring(_t.indexOf("_")+1);
mostCurrent._starter._vtarefaatual = _t.substring((int) (0),_t.indexOf("_"));
Common.StartActivity(processBA,(Object)(mostCurrent._digitacaoformulario.getObject()));
return "";
}
/**
 * Opens the status screen for a card after storing its id and status in _starter, split from the
 * id_status tag at the first "_".
 */
public static String  _vlabelstatus_click() throws Exception{
LabelWrapper _alabel = null;
String _t = "";

_alabel = new LabelWrapper();
_alabel.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
_t = BA.ObjectToString(_alabel.getTag());
mostCurrent._starter._vstatustarefaatual = _t.substring(_t.indexOf("_")+1);
mostCurrent._starter._vtarefaatual = _t.substring((int) (0),_t.indexOf("_"));
// _activity_resume rebuilds the cards on return, so a status changed there shows at once.
Common.StartActivity(processBA,(Object)(mostCurrent._finalizacaotarefa.getObject()));
return "";
}
/**
 * Both time labels on the task form open the same picker.
 */
public static String  _vlabeltime_click() throws Exception{
_pega_horario();
return "";
}
/**
 * Makes the long-pressed card the single selection: its check box toggles and _vregistro follows
 * it, while every other card's box is hidden and cleared.
 */
public static String  _vpanel_longclick() throws Exception{
PanelWrapper _avpanel = null;
PanelWrapper _apanel = null;
CompoundButtonWrapper.CheckBoxWrapper _acheck = null;

_avpanel = new PanelWrapper();
// The sender is the card panel, whose tag is the record id set in _carregagrid.
_avpanel.setObject((ViewGroup)(Common.Sender(mostCurrent.activityBA)));
_apanel = new PanelWrapper();
BA.IterableList _panels = mostCurrent._sv.getPanel();
int _panelcount = _panels.getSize();
// Every card is visited so earlier selections elsewhere are cleared.
for (int _index = 0; _index < _panelcount; _index++) {
_apanel.setObject((ViewGroup)(_panels.Get(_index)));
ConcreteViewWrapper _q = new ConcreteViewWrapper();
BA.IterableList _views = _apanel.GetAllViewsRecursive();
int _viewcount = _views.getSize();
for (int _index2 = 0; _index2 < _viewcount; _index2++) {
_q.setObject((View)(_views.Get(_index2)));
if (_q.getObjectOrNull() instanceof CheckBox) { 
_acheck = new CompoundButtonWrapper.CheckBoxWrapper();
_acheck.setObject((CheckBox)(_q.getObject()));
// toggle the check box of the pressed panel and clear the others
if (_avpanel.getTag().equals(_apanel.getTag())) { 
_acheck.setVisible(BA.ObjectToBoolean(mostCurrent._utils._iif(mostCurrent.activityBA,_acheck.getVisible(),BA.ObjectToString(false),BA.ObjectToString(true))));
_acheck.setChecked(BA.ObjectToBoolean(mostCurrent._utils._iif(mostCurrent.activityBA,_acheck.getChecked(),BA.ObjectToString(false),BA.ObjectToString(true))));
// A card with id -1700 pressed once selects -1700; pressing it again clears the check and sets -1.
if (_acheck.getChecked()==true) { 
_vregistro = BA.ObjectToLongNumber(_avpanel.getTag());}
else {
_vregistro = (long) (-1);};
 }else {
_acheck.setVisible(false);
_acheck.setChecked(false);
 };
 };
 }
 }
return "";
}
}
