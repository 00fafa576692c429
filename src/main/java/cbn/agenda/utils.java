/*
 * Static helper routines shared by the app's screens and services: drawables and canvas drawing
 * for buttons and bordered views, EditText and Label setup, string padding and slicing, date
 * conversion and day counts, a reformatter for typed two-decimal amounts, and a key/value store in
 * the PARAMETRO table. The methods keep no state of their own. They read main's color and
 * starter's SQL connection through mostCurrent, so those modules must be set up before such calls.
 * The date helpers change DateTime's process-wide date format, and every later DateTime.Date or
 * DateParse call then uses it.
 */
package cbn.agenda;

import android.graphics.Paint;
import android.text.InputType;
import android.util.DisplayMetrics;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4j.object.JavaObject;

public class utils {
 /**
  * Sole instance, reached only through its module fields. Those fields start null here, so any
  * method that reads main or starter through it needs them assigned first.
  */
 private static utils mostCurrent = new utils();
public Common __c = null;
public main _main = null;
public digitacaoformulario _digitacaoformulario = null;
public utilscomunicacao _utilscomunicacao = null;
public starter _starter = null;
public consultaagendadia _consultaagendadia = null;
public finalizacaotarefa _finalizacaotarefa = null;
public utilsatualizaversao _utilsatualizaversao = null;
public agenda _agenda = null;
public utilsconfiguracao _utilsconfiguracao = null;
public locationservice _locationservice = null;
public dbutils _dbutils = null;
public httputils2service _httputils2service = null;

/**
 * Always throws, because the module exists only as static methods and has no instance to hand out.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}
/**
 * Builds a new StateListDrawable on each call, so callers can give each view its own copy instead
 * of sharing one.
 */
public static StateListDrawable  _abcolor(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.drawable.GradientDrawable _m = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _c1 = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _d = null;
int[] _col = null;
_m = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_c1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_d = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_col = new int[(int) (2)];
// a single flat color from main._dcolor
_col[(int) (0)] = mostCurrent._main._dcolor;
_col[(int) (1)] = mostCurrent._main._dcolor;
// The orientation is looked up by name; with both stops equal it has no visible effect.
_m.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_col);
// A corner radius of 0 gives square corners for the pressed state.
_c1.Initialize(mostCurrent._main._dcolor,(int) (0));
// pressed: flat color; enabled and any other state: the gradient
_d.Initialize();
// A StateListDrawable takes the first state that matches, so pressed must be added before enabled;
// a pressed button is also enabled and would otherwise never show the pressed drawable.
_d.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_c1.getObject()));
_d.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_m.getObject()));
// The catch-all covers every state not listed above, such as a disabled view.
_d.AddCatchAllState((android.graphics.drawable.Drawable)(_m.getObject()));
return _d;
}
/**
 * Asks the ConnectivityManager for the active network through reflection. It returns false when
 * there is no active network (null NetworkInfo); otherwise it returns isConnectedOrConnecting, so
 * a link that is still connecting counts as connected.
 */
public static boolean  _checkconnection(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The context comes from processBA when there is one, and from _ba itself otherwise.
_r.Target = _r.GetContext(_ba.processBA != null ? _ba.processBA : _ba);
_r.Target = _r.RunMethod2("getSystemService","connectivity","java.lang.String");
_r.Target = _r.RunMethod("getActiveNetworkInfo");
if (_r.Target!= null) { 
return BA.ObjectToBoolean(_r.RunMethod("isConnectedOrConnecting"));}
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Parses _str with the input pattern, then formats the same ticks with the output pattern. A
 * string that does not match the input pattern makes DateParse throw, and the exception reaches
 * the caller. The output pattern stays set as the global format after the return.
 */
public static String  _convertdate(anywheresoftware.b4a.BA _ba,String _str,String _pinputformat,String _poutputformat) throws Exception{
DateTime.setDateFormat(_pinputformat);
long _date = DateTime.DateParse(_str);
DateTime.setDateFormat(_poutputformat);
return DateTime.Date(_date);
}
/**
 * Fills with _cor and rounds the corners by 50 dip, converted to pixels for the current screen
 * density.
 */
public static anywheresoftware.b4a.objects.drawable.ColorDrawable  _corner(anywheresoftware.b4a.BA _ba,int _cor) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(_cor,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
return _cd;
}
/**
 * Initializes the passed wrapper with _nome as its event name, applies colors, typeface, text,
 * size and gravity, and returns the same wrapper; the caller still has to add it to a parent view.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _crialabel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl,String _nome,int _corf,int _corl,int _tamanho,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _f1,String _titulo,int _alinhamento) throws Exception{
_lbl.Initialize(_ba,_nome);
_lbl.setColor(_corf);
_lbl.setTextColor(_corl);
_lbl.setTypeface(_f1.getObject());
_lbl.setText(BA.ObjectToCharSequence(_titulo));
_lbl.setTextSize((float) (_tamanho));
_lbl.setGravity(_alinhamento);
return _lbl;
}
/**
 * Counts whole days between two strings parsed with the current global date format; the result is
 * positive when the first is later. The cast truncates toward zero, so 36 hours gives 1 and minus
 * 36 hours gives -1.
 */
public static int  _datenod(anywheresoftware.b4a.BA _ba,String _sdatehora1,String _sdatehora2) throws Exception{
long _diferenca = 0L;
_diferenca = DateTime.DateParse(_sdatehora1)-DateTime.DateParse(_sdatehora2);
return (int) (_diferenca/(double)DateTime.TicksPerDay);
}
/**
 * Returns an empty string only to give the routine a value; callers use it for its side effect.
 */
public static String  _disablestrictmode(anywheresoftware.b4a.BA _ba) throws Exception{
JavaObject _jo = null;
JavaObject _jo2 = null;
_jo = new JavaObject();
_jo.InitializeStatic("android.os.Build.VERSION");
// StrictMode exists only on newer SDKs, so the policy is replaced only above Gingerbread.
// permitAll lifts every thread-policy check on the calling thread, including network access on the
// UI thread.
if (BA.ObjectToNumber(_jo.GetField("SDK_INT"))>android.os.Build.VERSION_CODES.GINGERBREAD) { 
// Builds a ThreadPolicy through reflection: new Builder(), then permitAll(), then build().
_jo2 = new JavaObject().InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder",(Object[]) anywheresoftware.b4a.keywords.Common.Null).RunMethodJO("permitAll",(Object[]) anywheresoftware.b4a.keywords.Common.Null).RunMethodJO("build",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
// The policy applies only to the thread that runs this call.
new JavaObject().InitializeStatic("android.os.StrictMode").RunMethod("setThreadPolicy",new Object[]{(Object)(_jo2.getObject())});
}
return "";
}
/**
 * Draws on a canvas bound to the view. The path uses the view's current width and height, so a
 * call made before layout, when both are 0, collapses the outline to a point.
 */
public static String  _drawborder(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _cor,int _tipo) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _b = null;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_cv.Initialize((android.view.View)(_v.getObject()));
// outline along the view's edges
_b.Initialize((float) (0),(float) (0));
_b.LineTo((float) (_v.getWidth()),(float) (0));
_b.LineTo((float) (_v.getWidth()),(float) (_v.getHeight()));
_b.LineTo((float) (0),(float) (_v.getHeight()));
_b.LineTo((float) (0),(float) (0));
// The color is always LightGray, whatever _cor is. The stroke width is _tipo+1, so 0 gives a
// 1 px line.
_cv.DrawPath((android.graphics.Path)(_b.getObject()),anywheresoftware.b4a.keywords.Common.Colors.LightGray,false,(float) (_tipo+1));
// Invalidate makes the view redraw, so the new stroke appears without waiting for another redraw.
_v.Invalidate();
return "";
}
/**
 * Same outline as _drawborder, but stroked in the caller's color _cor with width _tipo+1.
 */
public static String  _drawborder2(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _cor,int _tipo) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _b = null;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_cv.Initialize((android.view.View)(_v.getObject()));
_b.Initialize((float) (0),(float) (0));
_b.LineTo((float) (_v.getWidth()),(float) (0));
_b.LineTo((float) (_v.getWidth()),(float) (_v.getHeight()));
_b.LineTo((float) (0),(float) (_v.getHeight()));
_b.LineTo((float) (0),(float) (0));
_cv.DrawPath((android.graphics.Path)(_b.getObject()),_cor,false,(float) (_tipo+1));
_v.Invalidate();
return "";
}
/**
 * Lays out a 2x2 grid of 25 dip squares with 3 dip gaps (x 0–25 and 28–53, y 5–30 and 33–58). Each
 * square gets a white letter, and _org and _destino are drawn to the right of the grid. _p needs
 * at least four entries, or indexing throws. _pincel chooses between filled squares and outlines
 * only.
 */
public static String  _drawborder3(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _cor,int _tipo,boolean _pincel,String[] _p,String _org,String _destino) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _b = null;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_cv.Initialize((android.view.View)(_v.getObject()));
// four lettered squares (P, C, T, R), colored when the matching flag in _p is "1"
_b.Initialize((float) (0),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_b.LineTo((float) (0),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_b.LineTo((float) (0),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// _iif takes and returns strings, so the color goes int to string to double to int; every int
// color is exactly representable as a double, so the value comes back unchanged.
_cv.DrawPath((android.graphics.Path)(_b.getObject()),(int)(Double.parseDouble(_iif(_ba,(_p[(int) (0)]).equals("1"),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (55),(int) (71),(int) (103))),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.LightGray)))),_pincel,(float) (_tipo+1));
// The baseline at 23 dip sits inside the square that spans 5–30 dip, with the letter starting 8
// dip from its left edge.
_cv.DrawText(_ba,"P",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (23))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(Paint.Align.class,"LEFT"));
// A fresh path for each square keeps earlier outlines from being redrawn in the next color.
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_b.Initialize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (28))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (53))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (53))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (28))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (28))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_cv.DrawPath((android.graphics.Path)(_b.getObject()),(int)(Double.parseDouble(_iif(_ba,(_p[(int) (1)]).equals("1"),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (188),(int) (146),(int) (66))),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.LightGray)))),_pincel,(float) (_tipo+1));
_cv.DrawText(_ba,"C",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (23))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(Paint.Align.class,"LEFT"));
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_b.Initialize((float) (0),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (33))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (33))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58))));
_b.LineTo((float) (0),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58))));
_b.LineTo((float) (0),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (33))));
_cv.DrawPath((android.graphics.Path)(_b.getObject()),(int)(Double.parseDouble(_iif(_ba,(_p[(int) (2)]).equals("1"),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.LightGray)))),_pincel,(float) (_tipo+1));
_cv.DrawText(_ba,"T",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (51))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(Paint.Align.class,"LEFT"));
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_b.Initialize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (28))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (33))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (28))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (53))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (53))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (33))));
_b.LineTo((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (28))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (33))));
_cv.DrawPath((android.graphics.Path)(_b.getObject()),(int)(Double.parseDouble(_iif(_ba,(_p[(int) (3)]).equals("1"),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (53),(int) (151),(int) (118))),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.LightGray)))),_pincel,(float) (_tipo+1));
_cv.DrawText(_ba,"R",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (51))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(Paint.Align.class,"LEFT"));
// Text starts at x 60 dip, clear of the grid that ends at 53 dip; _org is bold at 25 dip and
// _destino regular at 50 dip.
_cv.DrawText(_ba,_org,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (16),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(Paint.Align.class,"LEFT"));
_cv.DrawText(_ba,_destino,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (16),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(Paint.Align.class,"LEFT"));
_v.Invalidate();
return "";
}
/**
 * Makes typed digits fill an amount from the right, like a cash register. _stroriginal is the text
 * before the keystroke and _snovo the text after it. A third decimal means a digit was typed;
 * fewer than two means one was deleted. _stroriginal needs at least three characters once the
 * "0.00" check fails, or substring throws. _iqtdinteiro is never read.
 */
public static String  _formata_numero(anywheresoftware.b4a.BA _ba,String _stroriginal,String _snovo,int _iqtdinteiro) throws Exception{
// moves the decimal point of the newly typed value so it keeps two decimals
if (_snovo.substring((int) (_snovo.indexOf(".")+1)).length()>2) { 
if ((_stroriginal).equals("0.00")) { 
// "0.00" typed to "0.005" keeps only the last digit: "0.05".
_snovo = "0.0"+BA.ObjectToString(_snovo.charAt((int) (_snovo.length()-1)));
 }else if ((_stroriginal.substring((int) (0),(int) (3))).equals("0.0")) { 
// "0.05" typed to "0.053" keeps the last two digits: "0.53".
_snovo = "0."+_snovo.substring((int) (_snovo.length()-2));
 }else if ((_stroriginal.substring((int) (0),(int) (2))).equals("0.")) { 
_snovo = _snovo.replace(".","");
// "0.53" typed to "0.537" becomes "0537" without the point; the digit at index 1 plus the last two
// gives "5.37".
_snovo = _snovo.substring((int) (1),(int) (2))+"."+_snovo.substring((int) (_snovo.length()-2));
 }else {
_snovo = _snovo.replace(".","");
// "5.37" typed to "5.378" becomes "5378", and the point goes before the last two digits: "53.78".
_snovo = _snovo.substring((int) (0),(int) (_snovo.length()-2))+"."+_snovo.substring((int) (_snovo.length()-2));
 }
 }else if (_snovo.substring((int) (_snovo.indexOf(".")+1)).length()<2) { 
// Deleting branch: the point is removed and set again one place further left, using the old point
// position.
_snovo = _snovo.replace(".","");
if (_stroriginal.indexOf(".")>1) { 
// "53.78" deleted to "53.7" becomes "537"; the old point was at index 2, so the split after one
// digit gives "5.37".
_snovo = _snovo.substring((int) (0),(int) (_stroriginal.indexOf(".")-1))+"."+_snovo.substring((int) (_stroriginal.indexOf(".")-1));
 }else if (_stroriginal.indexOf(".")==1) { 
// "5.37" deleted to "5.3" becomes "53", giving "0.53"; then "0.53" to "0.5" becomes "05", giving
// "0.05".
_snovo = "0."+_snovo.substring((int) (0));
 }else if ((_stroriginal).equals("0.")) { 
_snovo = "0."+_snovo;
 }else if ((_stroriginal).equals("0.0")) { 
// Any remaining deletion of "0.0" resets to the zero amount "0.00".
_snovo = "0.00";
 }
 }
return _snovo;
}
/**
 * Trims and upper-cases the key, as _set_parametro does, so both see the same key. It reads column
 * 1 of the first matching row, which relies on SELECT * putting VALOR second. It returns "" when
 * no row matches and also when a query error is caught and logged, so an empty result does not
 * tell the two apart.
 */
public static String  _get_parametro(anywheresoftware.b4a.BA _ba,String _cod) throws Exception{
String _val = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
_val = "";
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cod = _cod.trim().toUpperCase();
try {
_cr.setObject((android.database.Cursor)(mostCurrent._starter._vsql.ExecQuery2("SELECT * FROM PARAMETRO WHERE CHAVE=?",new String[]{_cod})));
if (_cr.getRowCount()==0) { 
_val = "";
 }else {
_cr.setPosition((int) (0));
_val = _cr.GetString2((int) (1));
 }
_cr.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("65439501",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 }
return _val;
}
/**
 * Pixels divided by Scale give dip, and dip divided by 160 give inches; for example 1080x1920 px
 * at scale 3 gives 2.25 by 4 inches, so sqrt(5.0625+16) is about 4.59.
 */
public static float  _get_tipoaparelho(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba);
// screen diagonal in inches
return (float) (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_lv.Height/(double)_lv.Scale/DisplayMetrics.DENSITY_DEFAULT,2)+anywheresoftware.b4a.keywords.Common.Power(_lv.Width/(double)_lv.Scale/DisplayMetrics.DENSITY_DEFAULT,2)));
}
/**
 * Both arguments are evaluated before the call, so each branch's expression always runs; only
 * strings are accepted.
 */
public static String  _iif(anywheresoftware.b4a.BA _ba,boolean _condicao,String _verdadeiro,String _falso) throws Exception{
if (_condicao) { 
return _verdadeiro;
 }else {
return _falso;
 }
}
/**
 * Gravity codes are E, D, C, LC and RC, and data-type codes are N, D (signed decimal), C and X. An
 * unknown code leaves that setting as it was. X sets TYPE_NULL, so no soft keyboard opens for the
 * field. _backcolor is cast to int, which keeps a 32-bit ARGB color intact. A null code makes
 * equals throw.
 */
public static String  _inicializar(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.EditTextWrapper _editt,int _textsize,String _gravity,String _tipodados,long _backcolor,boolean _edicao) throws Exception{
_editt.setTextSize((float) (_textsize));
_editt.setColor((int) (_backcolor));
_editt.setEnabled(_edicao);
if ((_gravity).equals("E")) { 
_editt.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
 }else if((_gravity).equals("D")) { 
_editt.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
 }else if((_gravity).equals("C")) { 
_editt.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
 }else if((_gravity).equals("LC")) { 
_editt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
 }else if((_gravity).equals("RC")) { 
_editt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
 }
if ((_tipodados).equals("N")) { 
_editt.setInputType(InputType.TYPE_CLASS_NUMBER);
 }else if((_tipodados).equals("D")) { 
_editt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
 }else if((_tipodados).equals("C")) { 
_editt.setInputType(InputType.TYPE_CLASS_TEXT);
 }else if((_tipodados).equals("X")) { 
_editt.setInputType(InputType.TYPE_NULL);
 }
return "";
}
/**
 * Returns _tamanho characters from _inicial only when the string is longer than _tamanho, and
 * otherwise the whole string whatever _inicial is. For example, ("ABCDEF",2,3) gives "CDE" and
 * ("ABC",1,5) gives "ABC". ("ABCDEF",4,3) runs past the end, so the exception is recorded and ""
 * is returned.
 */
public static String  _mid(anywheresoftware.b4a.BA _ba,String _string,int _inicial,int _tamanho) throws Exception{
String _ret = "";
_ret = "";
try {
if (_string.length()>_tamanho) { 
return _string.substring(_inicial,(int) (_tamanho+_inicial));
 }else {
return _string;
 }
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);_ret = "";
 }
return _ret;
}
/**
 * Pads the trimmed string with leading zeros up to _qtd, so "42" with 5 gives "00042". The length
 * test uses the untrimmed string, so "  7" with 3 comes back as is, spaces included. The loop
 * stops once the length reaches _qtd and never runs more than _qtd times.
 */
public static String  _padl(anywheresoftware.b4a.BA _ba,String _string,int _qtd) throws Exception{
String _auxstr = "";
int _indice = 0;
_auxstr = _string.trim();
if (_string.length()<_qtd) { 
for (_indice = 0 ; _indice <= _qtd-1; _indice++) {
_auxstr = "0"+_auxstr;
if (_auxstr.length()==_qtd) { 
break;}
 }
return _auxstr;
 }else {
return _string;
 }
}
/**
 * The module has no process-wide variables to set up, so this only returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Returns the last _len characters, with _len clamped to the string's length; for example
 * ("12345",2) gives "45" and ("12345",10) gives "12345".
 */
public static String  _right(anywheresoftware.b4a.BA _ba,String _string,long _len) throws Exception{
if (_len>_string.length()) { 
_len = _string.length();}
return _string.substring((int) (_string.length()-_len));
}
/**
 * Inserts the key when the count query returns "0" and updates it otherwise, with both steps in
 * one transaction so the check and the write go together. Marking the transaction successful
 * before EndTransaction is what commits it; without that mark the write would be rolled back.
 */
public static String  _set_parametro(anywheresoftware.b4a.BA _ba,String _cod,String _val) throws Exception{
_cod = _cod.trim().toUpperCase();
mostCurrent._starter._vsql.BeginTransaction();
if (mostCurrent._starter._vsql.ExecQuerySingleResult2("SELECT COUNT(*) FROM PARAMETRO WHERE CHAVE=?",new String[]{_cod}).equals(BA.NumberToString(0))) { 
mostCurrent._starter._vsql.ExecNonQuery2("INSERT INTO PARAMETRO (CHAVE,VALOR) VALUES (?,?)",Common.ArrayToList(new Object[]{_cod,_val}));
 }else {
mostCurrent._starter._vsql.ExecNonQuery2("UPDATE PARAMETRO SET VALOR = ? WHERE CHAVE=?",Common.ArrayToList(new Object[]{_val,_cod}));
 }
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
return "";
}
/**
 * Formats now and the stored ticks with the current global date format and parses them back
 * through _datenod. Whether the time of day is dropped therefore depends on that format, which
 * _convertdate may have changed. A stored value one day ahead gives -1 and true; one day behind
 * gives 1 and false.
 */
public static boolean  _valida_conexao(anywheresoftware.b4a.BA _ba) throws Exception{
long _vagora = 0L;
long _vultimabase = 0L;
_vagora = DateTime.getNow();
// IFNULL turns a missing date into 0 ticks. The text result is parsed as a double and then cast to
// long ticks.
_vultimabase = (long) (Double.parseDouble(mostCurrent._starter._vsql.ExecQuerySingleResult("SELECT IFNULL(ULTIMA_DATA,0) FROM configuracoes")));
// true while the stored ULTIMA_DATA is today or later
return (_datenod(_ba,DateTime.Date(_vagora),DateTime.Date(_vultimabase))<=0);
}
}
