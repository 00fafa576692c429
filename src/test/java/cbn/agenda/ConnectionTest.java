/*
 * Tests the configuration and data connection screens against a stub server. The server runs from
 * stubs/AgendaServer.java in a separate JVM on a free local port, with a copy of
 * stubs/agenda-server-data.txt in a temporary folder. setUp polls the port every 100 ms and gives
 * up after 302 failed connects, about 30 seconds; tearDown stops the process. configure saves
 * credentials through the configuration screen, and run taps Conectar and waits for the connection
 * screen to finish, so each call is one full exchange.
 */
package cbn.agenda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    Process server;
    Path dir;
    int port;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        dir = Files.createTempDirectory("agenda-server");
        Files.copy(Path.of("stubs/agenda-server-data.txt"), dir.resolve("data.txt"));
        // Port 0 asks the system for a free port, which is read and released so the server process
        // can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AgendaServer.java", String.valueOf(port),
                dir.resolve("data.txt").toString()).redirectErrorStream(true).redirectOutput(dir.resolve("log").toFile()).start();
        for (int i = 0;; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException e) {
                if (i > 300) throw e;
                Thread.sleep(100);
            }
        }
    }

    @After
    public void tearDown() {
        server.destroy();
    }

    void configure(String user, String password) throws Exception {
        Activity m = Host.start(main.class);
        Host.byText(m, "Configuração").performClick();
        Activity c = Host.next(m);
        ArrayList<EditText> f = new ArrayList<>();
        // EditTexts are collected in layout order: user, password, then server address.
        for (View v : Host.views(c.getWindow().getDecorView())) if (v instanceof EditText) f.add((EditText) v);
        f.get(0).setText(user);
        f.get(1).setText(password);
        f.get(2).setText("http://127.0.0.1:" + port + "/");
        // The save button is the one Button with no text; pressing it must finish the screen.
        for (View v : Host.views(c.getWindow().getDecorView())) if (v instanceof Button && ((TextView) v).getText().length() == 0) v.performClick();
        assertTrue(c.isFinishing());
    }

    Activity conexao() throws Exception {
        Activity m = Host.start(main.class);
        Host.byText(m, "Conexão de dados").performClick();
        return Host.next(m);
    }

    void run() throws Exception {
        Activity a = conexao();
        Host.byText(a, "Conectar").performClick();
        Host.until(a::isFinishing);
    }

    @Test
    public void configuracaoKeepsTheUserPasswordAndAddress() throws Exception {
        configure("1", "1234");
        // The row keeps the values as typed and sets ID_AMBIENTE to 'N'.
        assertEquals("1|1234|N|http://127.0.0.1:" + port + "/", Host.one("SELECT CD_USUARIO||'|'||DS_SENHA||'|'||ID_AMBIENTE||'|'||END_ACESSO FROM configuracoes"));
        assertEquals("1", main._vusuariocodigo);
    }

    @Test
    public void conectarWithoutAUserOpensConfiguracao() throws Exception {
        // An array, so the lambda can store the dialog message.
        String[] said = {null};
        Activity a = conexao();
        Host.answer(d -> said[0] = Host.message(d), DialogInterface.BUTTON_POSITIVE);
        Host.byText(a, "Conectar").performClick();
        // Without configure the user code is still empty, so Conectar shows this message, opens
        // the configuration screen and closes itself.
        assertEquals("É necessário efetuar a configuração antes de conectar.", said[0]);
        assertEquals(utilsconfiguracao.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePhonesChangesComeBackFromTheServer() throws Exception {
        configure("1", "1234");
        // External storage is marked as mounted before the transfer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        run();
        assertTrue(ShadowToast.showedToast("Nenhuma tarefa a ser enviada."));
        // The first run has nothing to send and loads the server's data: three tasks and the
        // supervisor's name.
        assertEquals("3", Host.one("SELECT COUNT(*) FROM agenda_tarefa"));
        assertEquals("SUPERVISOR UM", Host.one("SELECT NM_USUARIO FROM configuracoes"));
        String today = AgendaTest.TODAY;
        // Phone-side changes for the second run: a new primary task -5, a visit -6 linked to it
        // through idPrimaria with one form answer, an edit to task 100, a deleted task 101
        // recorded in agenda_delete, and a signature file for task 100.
        Host.sql("INSERT INTO agenda_tarefa VALUES (-5,3,'Nova',7,?,?,'10:00:00','11:00:00','Pendente','1','1','','','S','N','','S',-5)", today, today);
        Host.sql("INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria, formDigitado) VALUES (-6,3,'',7,?,?,'23','N',-5,'S')", today, today);
        Host.sql("INSERT INTO agenda_resposta_formulario VALUES (-6, 1, 'sim', 'N')");
        Host.sql("UPDATE agenda_tarefa SET observacao = 'Levou tabela', status = 'Finalizado', alterado = 'S' WHERE id = 100");
        Host.sql("DELETE FROM agenda_tarefa WHERE id = 101");
        Host.sql("INSERT INTO agenda_delete VALUES (101)");
        File png = new File(anywheresoftware.b4a.objects.streams.File.getDirInternal(), "assinaturas/100.png");
        png.getParentFile().mkdirs();
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(png.toPath(), signature);
        run();
        String id = Host.one("SELECT id FROM agenda_tarefa WHERE observacao = 'Nova' AND primaria = 'S' AND idPrimaria = id");
        // The new task and its visit come back with server ids above 102; the visit still points
        // to the new task, and its answer moves with it and is marked sent.
        assertTrue(Long.parseLong(id) > 102);
        String visit = Host.one("SELECT id FROM agenda_tarefa WHERE clientes = '23' AND primaria = 'N' AND idPrimaria = ?", id);
        assertTrue(Long.parseLong(visit) > 102);
        assertEquals("1|sim|S", Host.one("SELECT item||'|'||resposta||'|'||enviado FROM agenda_resposta_formulario WHERE tarefa = ?", visit));
        assertEquals("Levou tabela|Finalizado", Host.one("SELECT observacao||'|'||status FROM agenda_tarefa WHERE id = 100"));
        // Sent edits are kept, task 101 and every negative id are gone, agenda_delete is emptied,
        // and the signature file moves from the phone to the server folder byte for byte.
        assertEquals("0", Host.one("SELECT COUNT(*) FROM agenda_tarefa WHERE id = 101 OR id < 0"));
        assertEquals("0", Host.one("SELECT COUNT(*) FROM agenda_delete"));
        assertFalse(png.exists());
        assertArrayEquals(signature, Files.readAllBytes(dir.resolve("assinaturas/100.png")));
        // What was sent (the password with it) and the data set stay in the app's own folder.
        File external = new File(anywheresoftware.b4a.objects.streams.File.getDirRootExternal());
        for (String name : new String[] {"chamada", "ARQUIVOS_ENVIADOS", "1.txt"}) {
            assertFalse(name, new File(external, name).exists());
            assertTrue(name, new File(anywheresoftware.b4a.objects.streams.File.getDirInternal(), name).exists());
        }
    }

    void back(Activity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBackKeyClosesTheScreenButNotATransfer() throws Exception {
        configure("1", "1234");
        Activity a = conexao();
        back(a);
        assertTrue(a.isFinishing());
        a = conexao();
        Host.byText(a, "Conectar").performClick();
        back(a);
        // Back during a transfer is ignored; the screen closes by itself once the exchange ends
        // and the server data has arrived.
        assertFalse(a.isFinishing());
        Host.until(a::isFinishing);
        assertEquals("SUPERVISOR UM", Host.one("SELECT NM_USUARIO FROM configuracoes"));
    }

    @Test
    public void aWrongPasswordLeavesThePhonesData() throws Exception {
        configure("1", "errada");
        Host.sql("INSERT INTO agenda_tarefa VALUES (-5,3,'Nova',7,'','','10:00:00','11:00:00','Pendente','1','1','','','S','N','','S',-5)");
        Host.sql("INSERT INTO agenda_delete VALUES (101)");
        run();
        // A rejected login shows the error toast, keeps the unsent task and deletion, and loads no
        // server data.
        assertEquals("Erro ao enviar os dados....", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Host.one("SELECT COUNT(*) FROM agenda_tarefa WHERE id = -5"));
        assertEquals("1", Host.one("SELECT COUNT(*) FROM agenda_delete"));
        assertEquals("0", Host.one("SELECT COUNT(*) FROM vendedor"));
    }
}
