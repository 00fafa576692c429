/*
 * Exercises the task-finishing screen under Robolectric with native graphics. Setup seeds today's
 * task 10 as Pendente and task 11 as Finalizado, then starts the day agenda. Each test taps a
 * task's status view by its "id_status" tag and follows the activity that tap starts. The helpers
 * find the signature pad, draw one stroke on it with synthetic touch events and click a visible
 * image button by position. Assertions then check the PNG under the internal "assinaturas" folder,
 * the agenda_tarefa row, the latest toast and whether the screen is finishing.
 */
package cbn.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinishTest {
    /**
     * Day agenda started in setUp; open() clicks inside it, and Host.next pauses it under the
     * screen it starts.
     */
    Activity agenda;
    /**
     * Where task 10's signature is expected. One test checks that it is absent, and another blocks
     * its folder.
     */
    File png;

    @Before
    public void setUp() throws Exception {
        // Must run before the inserts so each test starts on a new database and fresh starter
        // globals.
        Host.reset();
        // Both date columns are today's date, the same value the agenda screen is opened with in
        // these tests.
        Host.sql("INSERT INTO agenda_tarefa VALUES (10,3,'',7,?,?,'08:00:00','09:30:00','Pendente','5','5','','','N','N','','S',10)", AgendaTest.TODAY, AgendaTest.TODAY);
        Host.sql("INSERT INTO agenda_tarefa VALUES (11,3,'',7,?,?,'10:00:00','11:30:00','Finalizado','5','5','','','N','N','','S',11)", AgendaTest.TODAY, AgendaTest.TODAY);
        agenda = Host.start(consultaagendadia.class);
        png = new File(anywheresoftware.b4a.objects.streams.File.getDirInternal(), "assinaturas/10.png");
    }

    /**
     * The tag is the task id and status joined by "_", so it changes once a task's status changes.
     * Host.next starts whatever intent the click recorded and returns that activity.
     */
    Activity open(String statusTag) throws Exception {
        Host.byTag(agenda, statusTag).performClick();
        return Host.next(agenda);
    }

    static View pad(Activity a) {
        // Matches on the class-name prefix; the first match in depth-first order of the decor tree
        // is used.
        for (View v : Host.views(a.getWindow().getDecorView())) if (v.getClass().getName().startsWith("de.donmanfred.SignPad")) return v;
        throw new AssertionError("no signature pad");
    }

    static void sign(Activity a) {
        View pad = pad(a);
        // One gesture with shared downTime t and events 10 ms apart, from (20,20) through (120,60)
        // to (200,100). The test later expects pixel (120,60) to be inked and corner (2,2) to be
        // blank.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 100, 0));
    }

    /** The panel's two image buttons: Limpar, then Salvar. */
    static void press(Activity a, int which) {
        ArrayList<View> found = new ArrayList<>();
        // Only shown ImageViews count, in depth-first order, so any visible ImageView placed
        // before the buttons would shift the index.
        for (View v : Host.views(a.getWindow().getDecorView())) if (v instanceof ImageView && v.isShown()) found.add(v);
        found.get(which).performClick();
        // Runs posted main-looper work so the toast, file write and database update are done
        // before the asserts.
        Host.idle();
    }

    @Test
    public void aSignatureIsSavedAndFinishesTheTask() throws Exception {
        Activity a = open("10_Pendente");
        assertTrue(a instanceof finalizacaotarefa);
        assertTrue(Host.texts(a.getWindow().getDecorView()).contains("Assinatura Vendedor"));
        sign(a);
        // Set on starter's globals before Salvar; the saved row must carry them as "-23.5,-46.25"
        // in coordenadas.
        starter._vlatitudeatual = -23.5;
        starter._vlongitudeatual = -46.25;
        press(a, 1);
        Bitmap saved;
        try (java.io.FileInputStream in = new java.io.FileInputStream(png)) {
            saved = BitmapFactory.decodeStream(in);
        }
        // ">>> 24" takes the alpha byte. The untouched corner must be fully transparent and the
        // stroke point must have some alpha.
        assertEquals(0, saved.getPixel(2, 2) >>> 24);
        assertTrue(saved.getPixel(120, 60) >>> 24 > 0);
        assertEquals("1", Host.one("SELECT COUNT(*) FROM agenda_tarefa WHERE id = 10 AND status = 'Finalizado' AND alterado = 'S' AND coordenadas = '-23.5,-46.25'"));
        assertEquals("Assinatura Salva", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Resuming the agenda lets it rebuild its cards, so the new status text shows.
        Host.back(agenda);
        assertTrue(Host.texts(agenda.getWindow().getDecorView()).contains("Finalizado"));
        String[] said = {null};
        // Must be registered before the click that raises the dialog. It posts to the main looper,
        // retries until a new dialog shows, records its message and presses the positive button.
        // The one-element array lets the lambda store the message.
        Host.answer(d -> said[0] = Host.message(d), DialogInterface.BUTTON_POSITIVE);
        // The task's tag now carries its new status, so the old "10_Pendente" tag would no longer
        // be found.
        assertTrue(open("10_Finalizado").isFinishing());
        assertEquals("Não é possível alterar tarefa já finalizada", said[0]);
    }

    @Test
    public void limparClearsSoNothingIsSaved() throws Exception {
        Activity a = open("10_Pendente");
        sign(a);
        // Limpar empties the pad, so the following Salvar has nothing to save and gives the
        // failure toast.
        press(a, 0);
        press(a, 1);
        assertEquals("Não foi possível salvar a assinatura.", ShadowToast.getTextOfLatestToast());
        assertFalse(png.exists());
        assertEquals("Pendente", Host.one("SELECT status FROM agenda_tarefa WHERE id = 10"));
    }

    @Test
    public void aFailedSavePutsTheTaskBackToPending() throws Exception {
        // A plain file named "assinaturas" stands where the folder must be, so writing 10.png
        // fails. The task must then stay Pendente with alterado 'N'.
        new File(anywheresoftware.b4a.objects.streams.File.getDirInternal(), "assinaturas").createNewFile();
        Activity a = open("10_Pendente");
        sign(a);
        press(a, 1);
        assertEquals("Ocorreu um erro ao inserir a assinatura", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Host.one("SELECT COUNT(*) FROM agenda_tarefa WHERE id = 10 AND status = 'Pendente' AND alterado = 'N'"));
    }

    @Test
    public void aFinishedTaskIsNotSignedAgain() throws Exception {
        String[] said = {null};
        Host.answer(d -> said[0] = Host.message(d), DialogInterface.BUTTON_POSITIVE);
        // Task 11 was seeded as finished, so opening it only shows the refusal and closes.
        Activity a = open("11_Finalizado");
        assertEquals("Não é possível alterar tarefa já finalizada", said[0]);
        assertTrue(a.isFinishing());
    }
}
