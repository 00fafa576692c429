/*
 * Sets up process-wide state when the service starts. onCreate builds processBA once per process,
 * runs main's process globals and raises service_create, which opens agenda.db and creates the
 * app's tables. _process_globals must run before _service_create, because the create step calls
 * Initialize on the SQL object that _process_globals allocates. _vsql is the database handle other
 * screens reach through this class, and _vtipoaparelho marks tablets.
 */
package cbn.agenda;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class starter extends Service{
	public static starter mostCurrent;
	public static BA processBA;
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so it is built only by the first service instance in the process;
        // later onCreate calls reuse it and the subs already loaded into it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "cbn.agenda", "cbn.agenda.starter");
            processBA.loadHtSubs(this.getClass());
        }
        main.initializeProcessGlobals();
        BA.LogInfo("** Service (starter) Create **");
        processBA.raiseEvent(null, "service_create");
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service; it can only be started.
        return null;
    }

public Common __c = null;
/**
 * Shared database handle: _process_globals allocates it, but it is usable only after
 * _service_create has run Initialize on it.
 */
public static SQL _vsql = null;
public static float _vfontsize = 0f;
public static String _vtarefaatual = "";
public static String _vvendedoratual = "";
public static String _vstatustarefaatual = "";
public static String _vtipoaparelho = "";
public static double _vlatitudeatual = 0;
public static double _vlongitudeatual = 0;
public cbn.agenda.utils _utils = null;
public static String  _process_globals() throws Exception{
_vsql = new SQL();
_vfontsize = (float) (1);
_vtarefaatual = "";
_vvendedoratual = "";
_vstatustarefaatual = "";
_vtipoaparelho = "";
_vlatitudeatual = 0;
_vlongitudeatual = 0;
return "";
}
public static String  _service_create() throws Exception{
// Opens agenda.db in the internal files directory, creating the file when it is missing (third
// argument True).
_vsql.Initialize(File.getDirInternal(),"agenda.db",Common.True);
// agenda_tarefa's column order is fixed by the INSERT without a column list in consultaagendadia.
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS agenda_tarefa (id INTEGER PRIMARY KEY, assunto INTEGER, observacao TEXT, vendedor INTEGER, dataCriacao TEXT, data TEXT, horario_inicial TEXT, horario_final TEXT, status TEXT, usuario TEXT, supervisor TEXT, clientes TEXT, reservado TEXT, alterado TEXT, formDigitado TEXT, coordenadas TEXT, primaria TEXT, idPrimaria INTEGER)");
// IF NOT EXISTS makes each start harmless on an existing database, but a column added to one of
// these statements never reaches a table that already exists.
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS agenda_delete (id INTEGER)");
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS agenda_assunto (id INTEGER PRIMARY KEY, descricao TEXT, formulario INTEGER)");
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS agenda_formulario (id INTEGER PRIMARY KEY, descricao TEXT)");
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS agenda_formulario_item (formulario INTEGER, item INTEGER)");
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS agenda_grupo (id INTEGER PRIMARY KEY, descricao TEXT)");
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS agenda_item (id INTEGER PRIMARY KEY, descricao TEXT)");
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS agenda_resposta_formulario (tarefa INTEGER, item INTEGER, resposta TEXT, enviado TEXT)");
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS vendedor (id INTEGER PRIMARY KEY, nome TEXT)");
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS cliente (id INTEGER PRIMARY KEY, nome TEXT, vendedor INTEGER)");
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS usuario (id INTEGER PRIMARY KEY, NOME TEXT)");
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS configuracoes (CD_USUARIO TEXT, DS_SENHA TEXT, ID_AMBIENTE TEXT, END_ACESSO TEXT, END_AMBIENTE TEXT, NM_USUARIO TEXT, ULTIMA_DATA INTEGER)");
_vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS PARAMETRO (CHAVE TEXT PRIMARY KEY, VALOR TEXT)");
// configuracoes holds a single row, which the configuration screen updates.
if ((_vsql.ExecQuerySingleResult("SELECT COUNT(*) FROM configuracoes")).equals("0")) { 
// ExecQuerySingleResult returns the count as text, hence the comparison with "0". A fresh database
// gets one row with empty credentials, ID_AMBIENTE "N" and ULTIMA_DATA 0; on later starts the
// count is "1" and nothing is inserted.
_vsql.ExecNonQuery2("INSERT INTO configuracoes VALUES (?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{"","","N","","","",(Object)(0)}));
 };
// Screens of 7 inches or more are tablets, which get shorter forms.
if (utils._get_tipoaparelho(processBA)>=7) { 
_vtipoaparelho = "T";
 };
return "";
}
}
