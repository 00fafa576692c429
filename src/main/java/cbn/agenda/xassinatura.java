/*
 * Shows a full-screen white overlay where a signature is drawn on a pad, then saves it as a PNG
 * named after the task code and marks that task finished in the shared database. `_initialize`
 * must run first: it builds the panel, two image buttons, a header label and the pad, and adds
 * them to the given activity hidden. `_show` and `_hide` toggle the panel and mirror its
 * visibility in `_xvisivel`. The `_assinou` flag links the pad's signed event to the save button,
 * and the clear button resets it. A successful save calls the `Sair` sub on the stored module and
 * hides the overlay.
 */
package cbn.agenda;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class xassinatura extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one sub table, loaded by the first instance to initialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A second call on the same instance keeps the existing BA, but the globals below are
        // still reset.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "cbn.agenda.xassinatura");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs `_class_globals`, which recreates every view wrapper and clears
        // `_codtarefa` and `_assinou`.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", cbn.agenda.xassinatura.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public de.donmanfred.SignPad _vsignpad = null;
    public anywheresoftware.b4a.objects.LabelWrapper _vlabeldados = null;
    public boolean _xvisivel = false;
    public anywheresoftware.b4a.objects.PanelWrapper _xpanel = null;
    public Object _xmodulo = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _vbtlimpar = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _vbtsalvar = null;
    public String _codtarefa = "";
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapassinatura = null;
    public boolean _assinou = false;
    public cbn.agenda.main _main = null;
    public cbn.agenda.digitacaoformulario _digitacaoformulario = null;
    public cbn.agenda.utilscomunicacao _utilscomunicacao = null;
    public cbn.agenda.starter _starter = null;
    public cbn.agenda.consultaagendadia _consultaagendadia = null;
    public cbn.agenda.utils _utils = null;
    public cbn.agenda.finalizacaotarefa _finalizacaotarefa = null;
    public cbn.agenda.utilsatualizaversao _utilsatualizaversao = null;
    public cbn.agenda.agenda _agenda = null;
    public cbn.agenda.utilsconfiguracao _utilsconfiguracao = null;
    public cbn.agenda.locationservice _locationservice = null;
    public cbn.agenda.dbutils _dbutils = null;
    public cbn.agenda.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_vsignpad = new de.donmanfred.SignPad();
_vlabeldados = new anywheresoftware.b4a.objects.LabelWrapper();
_xvisivel = false;
_xpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_xmodulo = new Object();
_vbtlimpar = new anywheresoftware.b4a.objects.ImageViewWrapper();
_vbtsalvar = new anywheresoftware.b4a.objects.ImageViewWrapper();
_codtarefa = "";
_bitmapassinatura = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_assinou = false;
return "";
}
public String  _hide() throws Exception{
_xpanel.SendToBack();
_xpanel.setVisible(__c.False);
_xvisivel = _xpanel.getVisible();
return "";
}
/**
 * Must be called before `_show` or any click, since it creates the views those methods use and
 * stores the task code that names the file.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _modulo,String _ncodtarefa) throws Exception{
innerInitialize(_ba);
// Starts unsigned, so saving before any stroke fires `vSignPad_onSigned` only shows a failure
// toast.
_assinou = __c.False;
_codtarefa = _ncodtarefa;
_xmodulo = _modulo;
_vsignpad.Initialize(ba,"vSignPad");
_xpanel.Initialize(ba,"xPanel");
_xpanel.setColor(__c.Colors.White);
_vbtlimpar.Initialize(ba,"vBtLimpar");
_vbtlimpar.setBitmap((__c.LoadBitmapResize(__c.File.getDirAssets(),"btClean.png",__c.DipToCurrent((int) (40)),__c.DipToCurrent((int) (40)),__c.True)).getObject());
_vbtlimpar.setGravity(__c.Gravity.CENTER);
// Buttons are right-aligned from the full width: on a 360dip screen the clear button sits at x=240
// and save at x=300, each 40dip square, 10dip from the top.
_xpanel.AddView((android.view.View)(_vbtlimpar.getObject()),__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (120)),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (40)),__c.DipToCurrent((int) (40)));
_vbtsalvar.Initialize(ba,"vBtSalvar");
_vbtsalvar.setBitmap((__c.LoadBitmapResize(__c.File.getDirAssets(),"save-48.png",__c.DipToCurrent((int) (40)),__c.DipToCurrent((int) (40)),__c.True)).getObject());
_vbtsalvar.setGravity(__c.Gravity.CENTER);
_xpanel.AddView((android.view.View)(_vbtsalvar.getObject()),__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (60)),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (40)),__c.DipToCurrent((int) (40)));
_vlabeldados.Initialize(ba,"");
_vlabeldados.setTextSize((float) (20));
_vlabeldados.setText(BA.ObjectToCharSequence("Assinatura Vendedor"));
_xpanel.AddView((android.view.View)(_vlabeldados.getObject()),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (15)),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (25)));
_vsignpad.setColor(__c.Colors.LightGray);
// the signature pad fills the panel below the header row
_vsignpad.AddToParent((android.view.ViewGroup)(_xpanel.getObject()),__c.DipToCurrent((int) (5)),__c.DipToCurrent((int) (70)),__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (10)),__c.PerYToCurrent((float) (100),ba)-__c.DipToCurrent((int) (75)));
// The panel covers the whole activity but starts hidden, so the caller decides when to `_show` it.
_activity.AddView((android.view.View)(_xpanel.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_xpanel.setVisible(__c.False);
_xvisivel = _xpanel.getVisible();
return "";
}
public String  _show() throws Exception{
_xpanel.BringToFront();
_xpanel.setVisible(__c.True);
_xvisivel = _xpanel.getVisible();
return "";
}
/**
 * Resets the flag along with the drawing, so an old signature cannot be saved after clearing.
 */
public String  _vbtlimpar_click() throws Exception{
_assinou = __c.False;
_vsignpad.clear();
_vsignpad.setVisible(__c.True);
_vsignpad.Capture(__c.True);
return "";
}
/**
 * Nothing is written unless `_assinou` was set by the pad's signed event.
 */
public String  _vbtsalvar_click() throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outstream = null;
_bitmapassinatura.setObject((android.graphics.Bitmap)(_vsignpad.getTransparentSignatureBitmap()));
if (_assinou) { 
 // Creates the folder on first use, because `OpenOutput` needs the directory to exist.
 try { if (__c.Not(__c.File.Exists(__c.File.getDirInternal(),"assinaturas"))) { 
__c.File.MakeDir(__c.File.getDirInternal(),"assinaturas");
 };
// The task code is the file name, so saving twice for the same task replaces the earlier image.
_outstream = __c.File.OpenOutput(__c.File.getDirInternal()+"/assinaturas",_codtarefa+".png",__c.False);
_bitmapassinatura.WriteToStream((java.io.OutputStream)(_outstream.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_outstream.Close();
// Only runs after the file was fully written and closed, so a task is marked finished only when
// its image exists. Coordinates are stored as "latitude,longitude" from the starter's current
// values.
_starter._vsql.BeginTransaction();
_starter._vsql.ExecNonQuery2("UPDATE agenda_tarefa SET alterado='S', status = 'Finalizado', coordenadas = ? WHERE id = ?",__c.ArrayToList(new Object[]{BA.NumberToString(_starter._vlatitudeatual)+","+BA.NumberToString(_starter._vlongitudeatual),_codtarefa}));
_starter._vsql.TransactionSuccessful();
_starter._vsql.EndTransaction();
__c.ToastMessageShow(BA.ObjectToCharSequence("Assinatura Salva"),__c.True);
// Control goes back to the module passed to `_initialize` before the overlay hides.
__c.CallSubNew(ba,_xmodulo,"Sair");
_hide();
 } 
       catch (Exception e23) {
			// Any failure, in the file write or in the update, falls here.
			ba.setLastException(e23);
// a stream left open by a failed write is closed
if (_outstream!= null && _outstream.IsInitialized()) { 
try { _outstream.Close(); } catch (java.io.IOException e) { };
 };
// saving failed: put the task back to pending
_starter._vsql.BeginTransaction();
_starter._vsql.ExecNonQuery2("UPDATE agenda_tarefa SET alterado='N', status = 'Pendente' WHERE id = ?",__c.ArrayToList(new Object[]{_codtarefa}));
_starter._vsql.TransactionSuccessful();
_starter._vsql.EndTransaction();
__c.ToastMessageShow(BA.ObjectToCharSequence("Ocorreu um erro ao inserir a assinatura"),__c.False);
 };
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Não foi possível salvar a assinatura."),__c.True);
_hide();
 };
return "";
}
public String  _vsignpad_onsigned(Object binarydata) throws Exception{
_assinou = __c.True;
return "";
}
/**
 * Saves the sender for the `Sender` keyword and returns `SubNotFound`, so this method handles no
 * sub itself.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
