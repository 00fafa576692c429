/*
 * Runs the data-sync screen. It reads the stored user code, password and server address from the
 * CONFIGURACOES table and shows a Connect button. On a tap, _conecta_click starts
 * ResumableSub_Exporta, which gathers changed tasks, unsent form answers and pending deletions
 * into JSON and posts them. It then waits on ResumableSub_ExportarAssinatura to upload signature
 * images, downloads a zip, and has _importa replay the zip's text file line by line as SQL. Shared
 * state lives in static fields reached through mostCurrent and in the SQL connection held by
 * starter, while the lifecycle methods create the BA contexts and forward Android callbacks as
 * named events.
 */
package cbn.agenda;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import com.AB.ABZipUnzip.ABZipUnzip;

import de.amberhome.SimpleActionBar.ActionBarWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class utilscomunicacao extends Activity implements B4AActivity{
	/**
	 * Instance currently in the foreground: set in onCreate and onResume and cleared in onPause,
	 * so static subs that read it after a pause get null.
	 */
	public static utilscomunicacao mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero width; reset in every onCreate so each new layout
	 * is measured again before setup runs.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag and cleared after that event, so later
	 * instances in the same process receive false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context created by the first onCreate and kept across instances; event lookups,
	 * hooks and HTTP job wiring all go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to this layout; it stays null until afterFirstLayout runs, which
	 * onResume checks before posting a resume event.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that was paused without finishing; the next onCreate finishes it so
     * the older copy does not stay open beside the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached answers to whether activity_keypress and activity_keyup handlers exist; null means
     * the lookup has not been done yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ActionBarWrapper _acb = null;
    public BitmapDrawable _homeicon = null;
    public ButtonWrapper _vbtconecta = null;
    public SQL.CursorWrapper _vcursorcnx = null;
    public LabelWrapper _label_titulo = null;
    public Phone _vfonestatus = null;
    public ABZipUnzip _ziparc = null;
    /**
     * Credentials and server base address loaded from CONFIGURACOES in _activity_create. The base
     * address is joined to endpoint file names by plain concatenation, so any trailing separator
     * has to be part of the stored value.
     */
    public static String _vusuariocodigo = "";
    public static String _vusuariosenha = "";
    public static String _vendacesso = "";
    /**
     * Module references used to reach shared members: _starter for the SQL connection, _main for
     * the app version and home action id, _utils for the bar colour and _utilsconfiguracao to open
     * the settings screen.
     */
    public main _main = null;
    public digitacaoformulario _digitacaoformulario = null;
    public starter _starter = null;
    public consultaagendadia _consultaagendadia = null;
    public utils _utils = null;
    public finalizacaotarefa _finalizacaotarefa = null;
    public utilsatualizaversao _utilsatualizaversao = null;
    public agenda _agenda = null;
    public utilsconfiguracao _utilsconfiguracao = null;
    public locationservice _locationservice = null;
    public dbutils _dbutils = null;
    public httputils2service _httputils2service = null;

// Sends the signature images of finished tasks to the server.
public static class ResumableSub_ExportarAssinatura extends BA.ResumableSub {
/**
 * Created with a null parent by _exportarassinatura; parent.mostCurrent still works because
 * mostCurrent is static, and Java resolves a static field through the declared type rather than
 * the null value.
 */
public ResumableSub_ExportarAssinatura(cbn.agenda.utilscomunicacao parent) {
this.parent = parent;
}
cbn.agenda.utilscomunicacao parent;
/**
 * Locals of the sub are kept as fields so their values survive between resume calls across each
 * Wait For.
 */
int limit5;
int step5;
SQL.CursorWrapper _vcursortarefa = null;
int _n = 0;
String _tarefa = "";
httpjob._multipartfiledata _mp = null;
httpjob _j = null;

/**
 * Each call runs the state machine from the saved state until it reaches a Wait For, where it
 * returns and is later called again with the finished job in result[0], or until it completes.
 * Once catchState is 27, any exception jumps to the logging state instead of leaving resume.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
                // Reached only if the loop comes round again after completion; it reports
                // completion with no value.
                Common.ReturnFromResumableSub(this,null);
                return;

            case 0:
                state = 1;
                this._vcursortarefa = new SQL.CursorWrapper();
                // Only tasks that were changed locally and are already finished are candidates for
                // a signature upload.
                this._vcursortarefa.setObject((android.database.Cursor)(parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_tarefa WHERE alterado='S' and status = 'Finalizado'")));
                if (true) break;

            case 1:
                state = 28;
                // From here on an exception is caught below and execution moves to state 27
                // instead of leaving resume.
                this.catchState = 27;
                state = 3;
                if (true) break;

            case 3:
                state = 4;
                this.catchState = 27;
                if (true) break;

            case 4:
                state = 25;
                // If vcursortarefa.RowCount > 0 Then 
                 if ((_vcursortarefa.getRowCount() > 0)) { 
                     state = 6;
                }
                if (true) break;

            case 6:
                state = 7;
                if (true) break;

            case 7:
                state = 24;
                // For n = 0 To vcursortarefa.RowCount-1 
                this.step5 = 1;
                // Loop bounds for n = 0 to RowCount-1: with 3 rows limit5 is 2, so the body at
                // state 9 runs for n = 0, 1 and 2.
                this.limit5 = (int) (_vcursortarefa.getRowCount()-1);
                this._n = (int) (0) ;
                state = 29;
                if (true) break;

            case 9:
                state = 10;
                // Moves the cursor to row n before reading. The id is trimmed because it is used
                // both to build the image file name and to match against the server reply.
                this._vcursortarefa.setPosition((int) (_n));
                // tarefa = vcursortarefa.GetString("id").Trim 
                this._tarefa = _vcursortarefa.GetString("id").trim();
                if (true) break;

            case 10:
                state = 23;
                // If File.Exists(File.DirInternal&"/assinaturas",tarefa&".png") Then 
                 if ((Common.File.Exists(Common.File.getDirInternal()+"/assinaturas",_tarefa+".png"))) { 
                     state = 12;
                }
                if (true) break;

            case 12:
                state = 13;
                // mp.Initialize 
                _mp = new httpjob._multipartfiledata();
                // Describes the upload part: the server receives the image under the form field
                // name file, with content type image/png.
                _mp.Initialize();
                // mp.Dir = File.DirInternal&"/assinaturas/" 
                _mp.Dir = Common.File.getDirInternal()+"/assinaturas/";
                // mp.FileName = tarefa&".png" 
                _mp.FileName = _tarefa+".png";
                // mp.KeyName = "file" 
                _mp.KeyName = "file";
                // mp.ContentType = "image/png" 
                _mp.ContentType = "image/png";
                // Log(tarefa) 
                Common.LogImpl("62555921",_tarefa,0);
                // j.Initialize("", Me) 
                _j = new httpjob();
                // The job uses this activity class as its event target, so its completion reaches
                // the jobdone Wait For below.
                _j._initialize(processBA,"",utilscomunicacao.getObject());
                // j.PostMultipart(vendacesso&"Android.ExportarAssinaturas.php?vendedor="&vusuariocodigo&"&senha="&vusuariosenha, Null, Array(mp)) 
                _j._postmultipart(parent.mostCurrent._vendacesso+"Android.ExportarAssinaturas.php?vendedor="+parent.mostCurrent._vusuariocodigo+"&senha="+parent.mostCurrent._vusuariosenha,(Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) Common.Null),Common.ArrayToList(new Object[]{(Object)(_mp)}));
                // ProgressDialogShow2("Enviando assinaturas...", False) 
                Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Enviando assinaturas..."),Common.False);
                // Wait For (j) JobDone(j As HttpJob) 
                Common.WaitFor("jobdone", processBA, this, _j);
                // Resume point after the wait: the next resume call carries the finished job in
                // result[0] and continues at state 31.
                state = 31;
                return;
            case 31:
                state = 13;
                // Takes the finished job from the event arguments before checking its outcome.
                _j = (httpjob) result[0];
                if (true) break;

            case 13:
                state = 22;
                // If j.Success Then 
                 if ((_j._success)) { 
                     state = 15;
                }
                if (true) break;

            case 15:
                state = 16;
                // Log("Nome: "&j.GetString) 
                Common.LogImpl("62555928","Nome: "+_j._getstring(),0);
                if (true) break;

            case 16:
                state = 21;
                // If j.GetString.Contains(tarefa) Then 
                 if ((_j._getstring().contains(_tarefa))) { 
                     state = 18;
                } 
                 else {
                    state = 20;
                }
                if (true) break;

            case 18:
                state = 21;
                // File.Delete(File.DirInternal&"/assinaturas/",tarefa&".png") 
                Common.File.Delete(Common.File.getDirInternal()+"/assinaturas/",_tarefa+".png");
                if (true) break;

            case 20:
                state = 21;
                // ToastMessageShow("Erro ao Enviar Assinatura", False) 
                Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao Enviar Assinatura"),Common.False);
                if (true) break;

            case 21:
                state = 22;
                if (true) break;

            case 22:
                state = 23;
                // j.Release 
                _j._release();
                if (true) break;

            case 23:
                state = 30;
                if (true) break;

            case 24:
                state = 25;
                if (true) break;

            case 25:
                state = 28;
                if (true) break;

            case 27:
                state = 28;
                this.catchState = 0;
                // Log(LastException) 
                Common.LogImpl("62555940",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
                if (true) break;

            case 28:
                state = -1;
                this.catchState = 0;
                // Completion value 0 is delivered to the Wait For in ResumableSub_Exporta, which
                // stores it in _res.
                Common.ReturnFromResumableSub(this,0);
                return;

            case 29:
                state = 24;
                // Loop test of the for emulation. step5 is set only to 1, so only the upward
                // branch applies; once n passes limit5 control exits to 24.
                if ((step5 > 0 && _n <= limit5) || (step5 < 0 && _n >= limit5)) { 
                    state = 9;
                }
                if (true) break;

            case 30:
                state = 29;
                // Advances n after each row, coming from state 23, then the loop retests at 29.
                _n = ((int)(0 + _n + step5)) ;
                if (true) break;
            }
        }
        catch (Exception e) {
            // A catchState of 0 means no handler is armed, so the exception leaves resume.
            // Otherwise execution continues at the catch state, with the exception stored for
            // LastException.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
// Exports changed tasks, form answers and deletions, then downloads and imports the new data set.
public static class ResumableSub_Exporta extends BA.ResumableSub {
/**
 * Started by _exporta with a null parent; static members are still reached through
 * parent.mostCurrent.
 */
public ResumableSub_Exporta(cbn.agenda.utilscomunicacao parent) {
this.parent = parent;
}
cbn.agenda.utilscomunicacao parent;
/**
 * Bounds and steps for the three loops over tasks, form answers and deletions; the single counter
 * _n is reused by each loop in turn.
 */
int limit27;
int limit55;
int limit66;
int step27;
int step55;
int step66;
SQL.CursorWrapper _vcursortarefa = null;
SQL.CursorWrapper _vcursordelete = null;
LabelWrapper _label_andamento = null;
List _vlistexportacaoupdate = null;
List _vlistexportacaoinsert = null;
List _vlistexportacaoform = null;
List _vlistexportacaodelete = null;
SQL.CursorWrapper _vcursorformulario = null;
int _n = 0;
/**
 * Per-row maps that become JSON objects; a new map is created for each row so each list entry is
 * its own object.
 */
Map _mapagenda = null;
Map _mapformulario = null;
Map _mapdelete = null;
String _text = "";
JSONParser.JSONGenerator _jsongenerator = null;
JSONParser.JSONGenerator _jsongeneratorform = null;
httpjob _j = null;
int _res = 0;
File.OutputStreamWrapper _out = null;
byte[] _buffer = null;

/**
 * No try/catch wraps this state machine, so an exception from SQL, file or JSON work leaves the
 * sub and reaches whoever called resume. The three Wait For points return here and are resumed at
 * states 87, 88 and 89.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                state = 1;
                this._vcursortarefa = new SQL.CursorWrapper();
                this._vcursordelete = new SQL.CursorWrapper();
                this._vcursorformulario = new SQL.CursorWrapper();
                this._label_andamento = new LabelWrapper();
                this._vlistexportacaoupdate = new List();
                this._vlistexportacaoinsert = new List();
                this._vlistexportacaoform = new List();
                this._vlistexportacaodelete = new List();
                // vlistexportacaoupdate.Initialize 
                _vlistexportacaoupdate.Initialize();
                // vlistexportacaoinsert.Initialize 
                _vlistexportacaoinsert.Initialize();
                // vlistexportacaoform.Initialize 
                _vlistexportacaoform.Initialize();
                // vlistexportacaodelete.Initialize 
                _vlistexportacaodelete.Initialize();
                // vcursortarefa = vsql.ExecQuery("SELECT * FROM agenda_tarefa") 
                _vcursortarefa.setObject((android.database.Cursor)(parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_tarefa")));
                // vcursordelete = vsql.ExecQuery("SELECT * FROM agenda_delete") 
                _vcursordelete.setObject((android.database.Cursor)(parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_delete")));
                // vcursorformulario = vsql.ExecQuery("SELECT * FROM agenda_resposta_formulario WHERE enviado='N'") 
                _vcursorformulario.setObject((android.database.Cursor)(parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_resposta_formulario WHERE enviado='N'")));
                // label_titulo.text = "[ Gerando Exportação ]" 
                parent.mostCurrent._label_titulo.setText(BA.ObjectToCharSequence("[ Gerando Exportação ]"));
                // ProgressDialogShow2("Gerando Exportação...", False) 
                Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Gerando Exportação..."),Common.False);
                // label_andamento.Initialize("") 
                _label_andamento.Initialize(parent.mostCurrent.activityBA,"");
                // label_andamento.gravity = Gravity.CENTER_HORIZONTAL 
                _label_andamento.setGravity(Gravity.CENTER_HORIZONTAL);
                // label_andamento.TextSize = 22 
                _label_andamento.setTextSize((float) (22));
                // label_andamento.TextColor = Colors.Red 
                _label_andamento.setTextColor(Colors.Red);
                // label_andamento.Typeface = Typeface.DEFAULT_BOLD 
                _label_andamento.setTypeface(Common.Typeface.DEFAULT_BOLD);
                // activity.AddView(label_andamento, 0, 55%y, 100%x, 100%y) 
                parent.mostCurrent._activity.AddView((android.view.View)(_label_andamento.getObject()),(int) (0),(int) (Common.PerYToCurrent((float) (55),parent.mostCurrent.activityBA)),(int) (Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)),(int) (Common.PerYToCurrent((float) (100),parent.mostCurrent.activityBA)));
                // label_andamento.Text = "Agenda" 
                _label_andamento.setText(BA.ObjectToCharSequence("Agenda"));
                // The unfiltered task cursor is closed before any row is read and replaced by the
                // filtered one: rows changed locally or with typed forms.
                _vcursortarefa.Close();
                // vcursortarefa = vsql.ExecQuery("SELECT * FROM agenda_tarefa WHERE alterado='S' OR formDigitado='S'") 
                _vcursortarefa.setObject((android.database.Cursor)(parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_tarefa WHERE alterado='S' OR formDigitado='S'")));
                if (true) break;

            case 1:
                state = 16;
                // If vcursortarefa.RowCount > 0 Then 
                 if ((_vcursortarefa.getRowCount() > 0)) { 
                     state = 3;
                } 
                 else {
                    state = 15;
                }
                if (true) break;

            case 3:
                state = 4;
                if (true) break;

            case 4:
                state = 13;
                // For n = 0 To  vcursortarefa.RowCount-1 
                this.step27 = 1;
                // limit27 is RowCount-1: with 2 rows it is 1, so the body at state 6 runs for n =
                // 0 and 1, and state 81 then exits to 13.
                this.limit27 = (int) (_vcursortarefa.getRowCount()-1);
                this._n = (int) (0) ;
                state = 81;
                if (true) break;

            case 6:
                state = 7;
                // Each task row is copied into a map of named fields; supervisor comes from the
                // logged-in user code rather than from the row.
                this._vcursortarefa.setPosition((int) (_n));
                // mapagenda.Initialize 
                _mapagenda = new Map();
                _mapagenda.Initialize();
                // mapagenda.Put("id", vcursortarefa.GetLong("id")) 
                _mapagenda.Put((Object)("id"),_vcursortarefa.GetLong("id"));
                // mapagenda.Put("idPrimario", vcursortarefa.GetLong("idPrimaria")) 
                _mapagenda.Put((Object)("idPrimario"),(Object)(_vcursortarefa.GetLong("idPrimaria")));
                // mapagenda.Put("assunto", vcursortarefa.GetString("assunto")) 
                _mapagenda.Put((Object)("assunto"),(Object)(_vcursortarefa.GetString("assunto")));
                // mapagenda.Put("observacao", vcursortarefa.GetString("observacao")) 
                _mapagenda.Put((Object)("observacao"),(Object)(_vcursortarefa.GetString("observacao")));
                // mapagenda.Put("vendedor", vcursortarefa.GetString("vendedor")) 
                _mapagenda.Put((Object)("vendedor"),(Object)(_vcursortarefa.GetString("vendedor")));
                // mapagenda.Put("dataCriacao", vcursortarefa.GetString("dataCriacao")) 
                _mapagenda.Put((Object)("dataCriacao"),(Object)(_vcursortarefa.GetString("dataCriacao")));
                // mapagenda.Put("data", vcursortarefa.GetString("data")) 
                _mapagenda.Put((Object)("data"),(Object)(_vcursortarefa.GetString("data")));
                // mapagenda.Put("horario_inicial", vcursortarefa.GetString("horario_inicial")) 
                _mapagenda.Put((Object)("horario_inicial"),(Object)(_vcursortarefa.GetString("horario_inicial")));
                // mapagenda.Put("horario_final", vcursortarefa.GetString("horario_final")) 
                _mapagenda.Put((Object)("horario_final"),(Object)(_vcursortarefa.GetString("horario_final")));
                // mapagenda.Put("status", vcursortarefa.GetString("status")) 
                _mapagenda.Put((Object)("status"),(Object)(_vcursortarefa.GetString("status")));
                // mapagenda.Put("usuario", vcursortarefa.GetString("usuario")) 
                _mapagenda.Put((Object)("usuario"),(Object)(_vcursortarefa.GetString("usuario")));
                // mapagenda.Put("supervisor", vusuariocodigo) 
                _mapagenda.Put((Object)("supervisor"),(Object)(parent.mostCurrent._vusuariocodigo));
                // mapagenda.Put("clientes", vcursortarefa.GetString("clientes")) 
                _mapagenda.Put((Object)("clientes"),(Object)(_vcursortarefa.GetString("clientes")));
                if (true) break;

            case 7:
                state = 12;
                // If vcursortarefa.GetString("id").StartsWith("-") Then 
                 if ((_vcursortarefa.GetString("id").startsWith("-"))) { 
                     state = 9;
                } 
                 else {
                    state = 11;
                }
                if (true) break;

            case 9:
                state = 12;
                // vlistexportacaoinsert.Add(mapagenda) 
                _vlistexportacaoinsert.Add(_mapagenda.getObject());
                if (true) break;

            case 11:
                state = 12;
                // vlistexportacaoupdate.Add(mapagenda) 
                _vlistexportacaoupdate.Add(_mapagenda.getObject());
                if (true) break;

case 12:
// End of the task-loop body; state 82 advances n and returns to the test at 81.
state = 82;
if (true) break;

case 13:
state = 16;
if (true) break;

case 15:
// Hides the dialog opened in state 0, though the later steps still run.
state = 16;
// ToastMessageShow("Nenhuma tarefa a ser enviada.", True) 
Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhuma tarefa a ser enviada."),Common.True);
// ProgressDialogHide 
Common.ProgressDialogHide();
if (true) break;

case 16:
state = 23;
// If vcursorformulario.RowCount > 0 Then 
 if ((_vcursorformulario.getRowCount() > 0)) { 
     state = 18;
}
if (true) break;

case 18:
state = 19;
if (true) break;

case 19:
state = 22;
// For n = 0 To vcursorformulario.RowCount-1 
this.step55 = 1;
this.limit55 = (int) (_vcursorformulario.getRowCount()-1);
this._n = (int) (0) ;
state = 83;
if (true) break;

case 21:
state = 84;
// Each unsent answer becomes an object with tarefa, item and resposta, trimmed of surrounding
// spaces.
this._vcursorformulario.setPosition((int) (_n));
// mapformulario.Initialize 
_mapformulario = new Map();
_mapformulario.Initialize();
// mapformulario.Put("tarefa",vcursorformulario.GetString("tarefa").Trim) 
_mapformulario.Put((Object)("tarefa"),(Object)(_vcursorformulario.GetString("tarefa").trim()));
// mapformulario.Put("item",vcursorformulario.GetString("item").Trim) 
_mapformulario.Put((Object)("item"),(Object)(_vcursorformulario.GetString("item").trim()));
// mapformulario.Put("resposta",vcursorformulario.GetString("resposta").Trim) 
_mapformulario.Put((Object)("resposta"),(Object)(_vcursorformulario.GetString("resposta").trim()));
// vlistexportacaoform.Add(mapformulario) 
_vlistexportacaoform.Add(_mapformulario.getObject());
if (true) break;

case 22:
state = 23;
if (true) break;

case 23:
state = 30;
// If vcursordelete.RowCount > 0 Then 
 if ((_vcursordelete.getRowCount() > 0)) { 
     state = 25;
}
if (true) break;

case 25:
state = 26;
if (true) break;

case 26:
state = 29;
// For n = 0 To  vcursordelete.RowCount-1 
this.step66 = 1;
this.limit66 = (int) (_vcursordelete.getRowCount()-1);
this._n = (int) (0) ;
state = 85;
if (true) break;

case 28:
state = 86;
// Each row of agenda_delete contributes an object holding only its id.
this._vcursordelete.setPosition((int) (_n));
// mapdelete.Initialize 
_mapdelete = new Map();
_mapdelete.Initialize();
// mapdelete.Put("id",vcursordelete.GetString("id")) 
_mapdelete.Put((Object)("id"),(Object)(_vcursordelete.GetString("id")));
// vlistexportacaodelete.Add(mapdelete) 
_vlistexportacaodelete.Add(_mapdelete.getObject());
if (true) break;

case 29:
state = 30;
if (true) break;

case 30:
// The request body always starts with usuario, senha and versao. The JSON blocks below are
// appended only for non-empty lists, so an empty export sends just these three fields.
state = 31;
// the rows are in the lists now
_vcursortarefa.Close();
_vcursorformulario.Close();
_vcursordelete.Close();
// text = "" 
this._text = "";
// text = "usuario="&vusuariocodigo 
_text = "usuario="+parent.mostCurrent._vusuariocodigo;
// text = text&"&senha="&vusuariosenha 
_text = _text+"&senha="+parent.mostCurrent._vusuariosenha;
// text = text&"&versao="&main.vappversao 
_text = _text+"&versao="+parent.mostCurrent._main._vappversao;
if (true) break;

case 31:
state = 58;
// If vlistexportacaoupdate.Size > 0 Or vlistexportacaoinsert.Size > 0 Or vlistexportacaoform.Size > 0 Or vlistexportacaodelete.Size > 0 Then 
 if ((_vlistexportacaoupdate.getSize() > 0 || _vlistexportacaoinsert.getSize() > 0 || _vlistexportacaoform.getSize() > 0 || _vlistexportacaodelete.getSize() > 0)) { 
     state = 33;
} 
 else {
    state = 57;
}
if (true) break;

case 33:
state = 34;
if (true) break;

case 34:
state = 37;
// If vlistexportacaoinsert.Size > 0 Then 
 if ((_vlistexportacaoinsert.getSize() > 0)) { 
     state = 36;
}
if (true) break;

case 36:
state = 37;
// jsongenerator.Initialize2(vlistexportacaoinsert) 
_jsongenerator = new JSONParser.JSONGenerator();
// insert, update, delete and formulario are appended in that order, each as key=JSON array; one
// new task adds &insert=[{...}] with its fields.
_jsongenerator.Initialize2(_vlistexportacaoinsert);
// text = text&"&insert="&jsongenerator.ToString 
_text = _text+"&insert="+_jsongenerator.ToString();
if (true) break;

case 37:
state = 40;
// If vlistexportacaoupdate.Size > 0 Then 
 if ((_vlistexportacaoupdate.getSize() > 0)) { 
     state = 39;
}
if (true) break;

case 39:
state = 40;
// jsongenerator.Initialize2(vlistexportacaoupdate) 
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_vlistexportacaoupdate);
// text = text&"&update="&jsongenerator.ToString 
_text = _text+"&update="+_jsongenerator.ToString();
if (true) break;

case 40:
state = 43;
// If vlistexportacaodelete.Size > 0 Then 
 if ((_vlistexportacaodelete.getSize() > 0)) { 
     state = 42;
}
if (true) break;

case 42:
state = 43;
// jsongenerator.Initialize2(vlistexportacaodelete) 
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_vlistexportacaodelete);
// text = text&"&delete="&jsongenerator.ToString 
_text = _text+"&delete="+_jsongenerator.ToString();
if (true) break;

case 43:
state = 46;
// If vlistexportacaoform.Size > 0 Then 
 if ((_vlistexportacaoform.getSize() > 0)) { 
     state = 45;
}
if (true) break;

case 45:
state = 46;
// jsongeneratorform.Initialize2(vlistexportacaoform) 
_jsongeneratorform = new JSONParser.JSONGenerator();
_jsongeneratorform.Initialize2(_vlistexportacaoform);
// text = text&"&formulario="&jsongeneratorform.ToString 
_text = _text+"&formulario="+_jsongeneratorform.ToString();
if (true) break;

case 46:
state = 55;
// If File.ExternalWritable Then 
 if ((Common.File.getExternalWritable())) { 
     state = 48;
}
if (true) break;

case 48:
state = 49;
if (true) break;

case 49:
state = 54;
// If File.Exists(File.DirInternal, "ARQUIVOS_ENVIADOS") = False Then 
 if ((Common.File.Exists(Common.File.getDirInternal(),"ARQUIVOS_ENVIADOS")==Common.False)) { 
     state = 51;
}
if (true) break;

case 51:
state = 54;
// File.MakeDir(File.DirInternal, "ARQUIVOS_ENVIADOS") 
Common.File.MakeDir(Common.File.getDirInternal(),"ARQUIVOS_ENVIADOS");
if (true) break;

case 54:
// The file name joins the current date and time with slashes and colons turned into hyphens, so a
// time of 14:05:09 becomes 14-05-09 and the name holds no path separators.
state = 55;
// File.WriteString(File.DirInternal&"/ARQUIVOS_ENVIADOS",DateTime.Date(DateTime.Now).Replace("/","-")&"-"&DateTime.Time(DateTime.Now).Replace(":","-")&".TXT", vendacesso&"Android.ExportarDados?"&text) 
Common.File.WriteString(Common.File.getDirInternal()+"/ARQUIVOS_ENVIADOS",DateTime.Date(DateTime.getNow()).replace("/","-")+"-"+DateTime.Time(DateTime.getNow()).replace(":","-")+".TXT",parent.mostCurrent._vendacesso+"Android.ExportarDados?"+_text);
if (true) break;

case 55:
state = 58;
if (true) break;

case 57:
state = 58;
// label_andamento.RemoveView 
_label_andamento.RemoveView();
// ProgressDialogHide 
Common.ProgressDialogHide();
if (true) break;

case 58:
state = 59;
// j.Initialize("", Me) 
_j = new httpjob();
// A fresh job for the export post. The file chamada below is overwritten on every run with the
// full call, body included.
_j._initialize(processBA,"",utilscomunicacao.getObject());
// File.WriteString(File.DirInternal, "chamada", vendacesso & "Android.ExportarDados.php?" & text) 
Common.File.WriteString(Common.File.getDirInternal(),"chamada",parent.mostCurrent._vendacesso+"Android.ExportarDados.php?"+_text);
// j.PostString(vendacesso&"Android.ExportarDados.php",text) 
_j._poststring(parent.mostCurrent._vendacesso+"Android.ExportarDados.php",_text);
// Wait For (j) JobDone(j As HttpJob) 
Common.WaitFor("jobdone", processBA, this, _j);
// Resume point after the export post finishes; the job arrives in result[0].
state = 87;
return;
case 87:
state = 59;
_j = (httpjob) result[0];
if (true) break;

case 59:
state = 80;
// If j.Success Then 
 if ((_j._success)) { 
     state = 61;
} 
 else {
    state = 79;
}
if (true) break;

case 61:
// After a successful post, the pending deletions are treated as delivered and cleared in their own
// transaction before the signatures are sent.
state = 62;
// vsql.BeginTransaction 
parent.mostCurrent._starter._vsql.BeginTransaction();
// vsql.ExecNonQuery("DELETE FROM agenda_delete") 
parent.mostCurrent._starter._vsql.ExecNonQuery("DELETE FROM agenda_delete");
// vsql.TransactionSuccessful 
parent.mostCurrent._starter._vsql.TransactionSuccessful();
// vsql.EndTransaction 
parent.mostCurrent._starter._vsql.EndTransaction();
// j.Release 
_j._release();
// Wait For (ExportarAssinatura) Complete (res As Int) 
Common.WaitFor("complete", processBA, this, utilscomunicacao._exportarassinatura());
// Resume point after ResumableSub_ExportarAssinatura reports Complete; its value arrives in
// result[0].
state = 88;
return;
case 88:
state = 62;
// The same job object is initialised again for the download once the signatures are done.
_res = (Integer) result[0];
// j.Initialize("", Me) 
_j._initialize(processBA,"",utilscomunicacao.getObject());
Common.LogImpl("62490524",parent.mostCurrent._vendacesso+"ImportarDados.php?usuario="+parent.mostCurrent._vusuariocodigo,0);
// j.Download2(vendacesso&"ImportarDados.php", Array As String("usuario", vusuariocodigo, "senha", vusuariosenha)) 
_j._download2(parent.mostCurrent._vendacesso+"ImportarDados.php",new String[]{"usuario",parent.mostCurrent._vusuariocodigo,"senha",parent.mostCurrent._vusuariosenha});
// Wait For (j) JobDone(j As HttpJob) 
Common.WaitFor("jobdone", processBA, this, _j);
// Resume point after the download finishes; the job arrives in result[0].
state = 89;
return;
case 89:
state = 62;
_j = (httpjob) result[0];
if (true) break;

case 62:
state = 77;
// If j.Success Then 
 if ((_j._success)) { 
     state = 64;
} 
 else {
    state = 76;
}
if (true) break;

case 64:
// The body is read into a buffer sized by the stream's BytesAvailable and saved as carga.zip in
// the internal cache; append is False, so any earlier file is overwritten.
state = 65;
// out = File.OpenOutput(File.DirInternalCache, "carga.zip", False) 
_out = Common.File.OpenOutput(Common.File.getDirInternalCache(),"carga.zip",Common.False);
// Dim buffer(j.GetInputStream.BytesAvailable) As Byte   ' Obtém o tamanho do arquivo 
_buffer = new byte[_j._getinputstream().BytesAvailable()];
// j.GetInputStream.ReadBytes(buffer, 0, buffer.Length)   ' Lê o conteúdo direto do InputStream 
_j._getinputstream().ReadBytes(_buffer,(int) (0),_buffer.length);
// out.WriteBytes(buffer, 0, j.GetInputStream.BytesAvailable) 
_out.WriteBytes(_buffer,(int) (0),_j._getinputstream().BytesAvailable());
// out.Close    ' Fecha o arquivo 
_out.Close();
if (true) break;

case 65:
state = 74;
// If File.Exists(File.DirInternalCache, "carga.zip") Then 
 if ((Common.File.Exists(Common.File.getDirInternalCache(),"carga.zip"))) { 
     state = 67;
}
if (true) break;

case 67:
state = 68;
// ProgressDialogShow2("Processando informações...", False) 
Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Processando informações..."),Common.False);
if (true) break;

case 68:
state = 73;
// If File.Exists(File.DirInternalCache&"/unZiped", vusuariocodigo&".txt") Then 
 if ((Common.File.Exists(Common.File.getDirInternalCache()+"/unZiped",parent.mostCurrent._vusuariocodigo+".txt"))) { 
     state = 70;
}
if (true) break;

case 70:
state = 73;
// File.Delete(File.DirInternalCache&"/unZiped",vusuariocodigo&".txt") 
Common.File.Delete(Common.File.getDirInternalCache()+"/unZiped",parent.mostCurrent._vusuariocodigo+".txt");
if (true) break;

case 73:
// The archive is expected to contain <usercode>.txt. For user 123, unZiped/123.txt is read, each
// line is passed to _importa as one SQL statement, and the file is then copied to the internal
// directory.
state = 74;
// ziparc.ABUnzip(File.DirInternalCache&"/carga.zip",File.DirInternalCache&"/unZiped") 
parent.mostCurrent._ziparc.ABUnzip(Common.File.getDirInternalCache()+"/carga.zip",Common.File.getDirInternalCache()+"/unZiped");
// Importa(File.ReadList(File.DirInternalCache&"/unZiped",vusuariocodigo&".txt")) 
utilscomunicacao._importa(Common.File.ReadList(Common.File.getDirInternalCache()+"/unZiped",parent.mostCurrent._vusuariocodigo+".txt"));
// File.Copy(File.DirInternalCache&"/unZiped",vusuariocodigo&".txt", File.DirInternal,vusuariocodigo&".txt") 
Common.File.Copy(Common.File.getDirInternalCache()+"/unZiped",parent.mostCurrent._vusuariocodigo+".txt",Common.File.getDirInternal(),parent.mostCurrent._vusuariocodigo+".txt");
if (true) break;

case 74:
// Finishes the screen whether or not carga.zip was found.
state = 77;
// j.Release 
_j._release();
// activity.Finish 
parent.mostCurrent._activity.Finish();
if (true) break;

case 76:
// Download failed: the job is released, an error toast is shown and the screen closes.
state = 77;
// j.Release 
_j._release();
// ToastMessageShow("Erro ao receber os dados....",True) 
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao receber os dados...."),Common.True);
// activity.Finish 
parent.mostCurrent._activity.Finish();
if (true) break;

case 77:
state = 80;
if (true) break;

case 79:
// The export post failed, so nothing is cleared, no signatures are sent and no import is attempted
// before the screen closes.
state = 80;
// j.Release 
_j._release();
// ToastMessageShow("Erro ao enviar os dados....",True) 
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao enviar os dados...."),Common.True);
// activity.Finish 
parent.mostCurrent._activity.Finish();
if (true) break;

case 80:
// End of the sub; the next loop pass reaches state -1 and returns.
state = -1;
if (true) break;

case 81:
state = 13;
// Loop test for the task loop; with step27 fixed at 1 it exits to 13 once _n passes limit27.
if ((step27 > 0 && _n <= limit27) || (step27 < 0 && _n >= limit27)) { 
state = 6;
}if (true) break;
case 82:
state = 81;
// Increment after each task row, then back to the test at 81.
_n = ((int)(0 + _n + step27)) ;
if (true) break;

case 83:
state = 22;
// Loop test for the form-answer loop; exits to 22 once _n passes limit55.
if ((step55 > 0 && _n <= limit55) || (step55 < 0 && _n >= limit55)) { 
state = 21;
}if (true) break;
case 84:
state = 83;
// Increment after each form answer, then back to 83.
_n = ((int)(0 + _n + step55)) ;
if (true) break;

case 85:
state = 29;
// Loop test for the deletion loop; exits to 29 once _n passes limit66.
if ((step66 > 0 && _n <= limit66) || (step66 < 0 && _n >= limit66)) { 
state = 28;
}if (true) break;
case 86:
state = 85;
// Increment after each deletion row, then back to 85.
_n = ((int)(0 + _n + step66)) ;
if (true) break;
}
}
}
}

/**
 * Delegates process-global setup to the main class, found by name under the app package; any
 * reflection failure is rethrown as an unchecked exception.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    /**
     * Raises the globals event, which runs _globals to create fresh wrappers and clear the
     * credential fields for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Passes activity results to the process context so pending result callbacks receive them,
     * then runs the hook.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
          processBA.onActivityResult(requestCode, resultCode, data);
            processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
            }
	/**
	 * The process-wide BA is created only for the first instance; later creations finish an older
	 * paused instance held in previousOne. The content view starts as an empty BALayout, and real
	 * setup waits for the first layout pass through WaitForLayout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "cbn.agenda", "cbn.agenda.utilscomunicacao");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (utilscomunicacao).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is handed to startFromActivity and posted here only when that call returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then pins the layout parameters to
	 * the measured size and runs afterFirstLayout once. It stops early if layout was already
	 * handled or the activity has been paused.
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
	 * Ignores a stale instance. It builds the per-instance BA and ActivityWrapper, runs the
	 * globals, then raises activity_create followed by activity_resume. mostCurrent is checked
	 * again after create because the create handler can pause or replace the activity.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "cbn.agenda", "cbn.agenda.utilscomunicacao");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode is the create event also sent as CREATE with the contexts, followed
        // by reinitialising the wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "cbn.agenda.utilscomunicacao", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (utilscomunicacao) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (utilscomunicacao) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invalidates the menu through reflection on API 11 and later, so the options menu is
        // rebuilt with items added during create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items added from event code; they are turned into real menu entries in
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook that returns true takes over the menu. Otherwise each stored item is added with its
	 * icon, shown in the bar when addToBar is set on API 11 and later, and clicks raise the item's
	 * event name in lower case plus _click.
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
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 /**
  * The action bar home button raises activity_actionbarhomeclick; other items fall through to the
  * default handling.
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
     * Window focus changes are forwarded only when a handler exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into the item's named _click event, using the item title as sender.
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
    /**
     * Class handed to HTTP jobs and StartActivity as this module's identity.
     */
    public static Class<?> getObject() {
		return utilscomunicacao.class;
	}
    /**
     * On API 18 and later, Back is handled on a later message-loop pass and always consumed at
     * this point. Other keys are handled at once and consumed only when the handler says so.
     */
    private Boolean onKeyDownHandler(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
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
		return false;
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result on Back finishes the activity;
		 * for example, _activity_keypress returning False while the action bar is visible closes
		 * this screen.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeyDownHandler(keyCode, event))
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }
    /**
     * A null or true result from activity_keyup consumes the key; otherwise the default handling
     * runs.
     */
    private Boolean onKeyUpHandler(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return false;
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpHandler(keyCode, event))
            return true;
        else
            return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls see it, then runs the hook.
	 */
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Only the current, fully created instance reports activity_pause, with UserClosed taken from
     * isFinishing. An instance that is not finishing is remembered in previousOne so a new copy
     * can close it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (utilscomunicacao) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
	/**
	 * activityBA is null until the first layout completes, and afterFirstLayout raises its own
	 * resume event, so the posted ResumeMessage covers only later resumes.
	 */
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs after onResume returns and does nothing if the activity paused again or another
     * instance became current in the meantime.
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
            BA.LogInfo("** Activity (utilscomunicacao) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Raises activity_permissionresult once per permission, with its name and whether it was
	 * granted.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
	}

/**
 * The id is mapped to case 0 when it equals the home action id from main; that closes the screen,
 * and other ids do nothing.
 */
public static String  _acb_itemclicked(int _id) throws Exception{
switch (BA.switchObjectToInt(_id,mostCurrent._main._id_action_home)) {
case 0:
mostCurrent._activity.Finish();
 break;
}
;
return "";
}
/**
 * Builds the screen and loads the connection settings. Views are added in the order action bar,
 * Connect button, title label, which _conecta_click relies on.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_carregaactionbar();
if (mostCurrent._vfonestatus.GetDataState().equals("CONNECTED")) { 
 };
if (mostCurrent._vfonestatus.GetSettings("wifi_on").equals(BA.NumberToString(1))) { 
 };
// The connectivity checks above set nothing, so this message is never shown.
if (1 == 0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Conexão de dados indisponivel"),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
// Reads row 0 of CONFIGURACOES directly, so the table is expected to hold at least one row.
// ID_AMBIENTE equal to N selects END_ACESSO; any other value selects END_AMBIENTE.
mostCurrent._vcursorcnx.setObject((android.database.Cursor)(mostCurrent._starter._vsql.ExecQuery("SELECT * FROM CONFIGURACOES")));
mostCurrent._vcursorcnx.setPosition((int) (0));
mostCurrent._vusuariocodigo = mostCurrent._vcursorcnx.GetString("CD_USUARIO");
mostCurrent._vusuariosenha = mostCurrent._vcursorcnx.GetString("DS_SENHA");
if (mostCurrent._vcursorcnx.GetString("ID_AMBIENTE").equals("N")) { 
mostCurrent._vendacesso = mostCurrent._vcursorcnx.GetString("END_ACESSO");
 }else {
mostCurrent._vendacesso = mostCurrent._vcursorcnx.GetString("END_AMBIENTE");
 };
mostCurrent._vcursorcnx.Close();
mostCurrent._label_titulo.Initialize(mostCurrent.activityBA,"");
mostCurrent._vbtconecta.Initialize(mostCurrent.activityBA,"Conecta");
mostCurrent._vbtconecta.setText(BA.ObjectToCharSequence("Conectar"));
mostCurrent._vbtconecta.setTextSize((float) (16));
mostCurrent._vbtconecta.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// The button sits 1 dip from the left and 160 dip down, spans the full width less 2 dip, and is 60
// dip tall.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vbtconecta.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._label_titulo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._label_titulo.setTextSize((float) (18));
mostCurrent._label_titulo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Title label centred across the full width at half the screen height; it stays blank until the
// export or import sets its text.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._label_titulo.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
return "";
}
/**
 * While the action bar is hidden, which _conecta_click does before starting the export, Back
 * returns True and is swallowed. With the bar visible it returns False, letting HandleKeyDelayed
 * finish the activity. Other keys return false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._acb.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Loads the home icon from the assets, names the bar's events ACB, and places the bar across the
 * top, 60 dip tall, in the colour from _utils.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Home_48.png").getObject()));
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Conexão de dados"));
mostCurrent._acb.setActionWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58)));
mostCurrent._acb.AddHomeAction(mostCurrent._main._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
mostCurrent._acb.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._abcolor(mostCurrent.activityBA).getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._acb.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
return "";
}
/**
 * A missing user code or password sends the user to the configuration screen and closes this one;
 * otherwise the export starts.
 */
public static String  _conecta_click() throws Exception{
if (mostCurrent._vusuariocodigo.length()<1 || mostCurrent._vusuariosenha.length()<1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("É necessário efetuar a configuração antes de conectar."),BA.ObjectToCharSequence("Atenção"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._utilsconfiguracao.getObject()));
mostCurrent._activity.Finish();
 }else {
mostCurrent._acb.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label_titulo.setText(BA.ObjectToCharSequence("[ Conectando Servidor ]"));
// Given the add order in _activity_create, index 1 is the Connect button, so removing it prevents
// a second tap during the sync.
mostCurrent._activity.RemoveViewAt((int) (1));
_exporta();
 };
return "";
}
/**
 * An empty where clause deletes every row of the table; otherwise the clause is appended after
 * WHERE as given.
 */
public static String  _deleterecords(anywheresoftware.b4a.sql.SQL _sq,String _table,String _whereclause) throws Exception{
if ((_whereclause).equals("")) { 
_sq.ExecNonQuery("DELETE FROM "+_table);
 }else {
_sq.ExecNonQuery("DELETE FROM "+_table+" WHERE "+_whereclause);
 };
return "";
}
/**
 * Starts the export; this call returns at the first Wait For while the sub continues on later
 * events.
 */
public static void  _exporta() throws Exception{
new ResumableSub_Exporta(null).resume(processBA, null);
}
/**
 * The event names jobdone and complete match the Wait For calls in the resumable subs, which
 * receive their values.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
public static void  _complete(int _res) throws Exception{
}
/**
 * Runs the signature sub up to its first wait or its end and returns a wrapper that the caller can
 * Wait For Complete on.
 */
public static Common.ResumableSubWrapper  _exportarassinatura() throws Exception{
ResumableSub_ExportarAssinatura rsub = new ResumableSub_ExportarAssinatura(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Creates new wrapper objects for this instance and clears the credentials until _activity_create
 * reloads them.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new de.amberhome.SimpleActionBar.ActionBarWrapper();
mostCurrent._homeicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._vbtconecta = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._vcursorcnx = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._label_titulo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vfonestatus = new anywheresoftware.b4a.phone.Phone();
mostCurrent._ziparc = new com.AB.ABZipUnzip.ABZipUnzip();
mostCurrent._vusuariocodigo = "";
mostCurrent._vusuariosenha = "";
mostCurrent._vendacesso = "";
return "";
}
/**
 * Rebuilds the local database from the downloaded statements, then updates configuration and task
 * flags, and finally compacts the file.
 */
public static String  _importa(anywheresoftware.b4a.objects.collections.List _vlistimportacao) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _label_andamento = null;
anywheresoftware.b4a.sql.SQL _sq = null;
int _i = 0;
_label_andamento = new anywheresoftware.b4a.objects.LabelWrapper();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_sq = mostCurrent._starter._vsql;
mostCurrent._label_titulo.setText(BA.ObjectToCharSequence("[ Importando Tabela ]"));
_label_andamento.Initialize(mostCurrent.activityBA,"");
_label_andamento.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_label_andamento.setTextSize((float) (22));
_label_andamento.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_label_andamento.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_label_andamento.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddView((android.view.View)(_label_andamento.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(" Importando Tabela..."),anywheresoftware.b4a.keywords.Common.False);
// An empty list leaves every table untouched; only the configuration updates below run.
if (_vlistimportacao.getSize()>0) { 
_sq.BeginTransaction();
// Clears all eleven synced tables inside the same transaction that runs the downloaded statements,
// so the deletions and inserts are committed together.
_deleterecords(_sq,"agenda_assunto","");
_deleterecords(_sq,"agenda_delete","");
_deleterecords(_sq,"agenda_formulario","");
_deleterecords(_sq,"agenda_formulario_item","");
_deleterecords(_sq,"agenda_grupo","");
_deleterecords(_sq,"agenda_item","");
_deleterecords(_sq,"agenda_resposta_formulario","");
_deleterecords(_sq,"agenda_tarefa","");
_deleterecords(_sq,"cliente","");
_deleterecords(_sq,"vendedor","");
_deleterecords(_sq,"usuario","");
{
final int step30 = 1;
final int limit30 = (int) (_vlistimportacao.getSize()-1);
for (_i = (int) (0) ; (step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30); _i = ((int)(0 + _i + step30)) ) {
// A failing statement is reported by toast and by a log line that includes its text, and the loop
// carries on, so the commit keeps every statement that succeeded.
try {
_sq.ExecNonQuery(BA.ObjectToString(_vlistimportacao.Get(_i)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro Import:  "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("62621481","Error Import: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()+BA.ObjectToString(_vlistimportacao.Get(_i)),0);
 };
 }
};
_sq.TransactionSuccessful();
_sq.EndTransaction();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
_label_andamento.RemoveView();
// Second transaction: copies the user name from the imported USUARIO table, where a failure is
// logged and not fatal, stamps ULTIMA_DATA with the current time in milliseconds, and sets
// primaria. Rows with NULL in id or idPrimaria match neither primaria update.
mostCurrent._starter._vsql.BeginTransaction();
try {
mostCurrent._starter._vsql.ExecNonQuery("UPDATE configuracoes SET NM_USUARIO = (SELECT NOME FROM USUARIO U)");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("62621498",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
mostCurrent._starter._vsql.ExecNonQuery("UPDATE configuracoes SET ULTIMA_DATA = "+BA.NumberToString(DateTime.getNow()));
mostCurrent._starter._vsql.ExecNonQuery("UPDATE agenda_tarefa SET primaria = 'S' WHERE id = idPrimaria");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE agenda_tarefa SET primaria = 'N' WHERE id != idPrimaria");
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
try {
// VACUUM runs after EndTransaction because SQLite refuses it inside an open transaction; a failure
// is only logged.
mostCurrent._starter._vsql.ExecNonQuery("VACUUM");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("62621510",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
