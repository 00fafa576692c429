/*
 * Drives the day agenda screen under Robolectric, reached from main through the "Agenda do dia"
 * button, and checks both what it shows and what it writes to agenda_tarefa and agenda_delete.
 * setUp seeds user 5, seller 7, subject 3 and two tasks for today, then opens the screen into a:
 * task 10 is pending from 08:00 to 09:30 and task 11 is finished from 14:00 to 15:00. The helpers
 * tap views by text or tag, pick hours in the time dialog, press the textless save button and
 * answer the next dialog, recording its message in said.
 */
package cbn.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest {
    /**
     * Same yyyy-MM-dd text as the data column, which the count queries compare against.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    Activity a;
    String said;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // configuracoes already has its row, so only the user code is set; new tasks are expected
        // to carry usuario '5'.
        Host.sql("UPDATE configuracoes SET CD_USUARIO = '5'");
        Host.sql("INSERT INTO vendedor VALUES (7, 'CARLOS')");
        Host.sql("INSERT INTO agenda_assunto VALUES (3, 'Visita comercial', 1)");
        // Values follow the agenda_tarefa column order. Task 10 has formDigitado 'N' and
        // coordenadas '-1.5', which the edit test checks survive a save.
        Host.sql("INSERT INTO agenda_tarefa VALUES (10,3,'Levar tabela',7,?,?,'08:00:00','09:30:00','Pendente','5','5','','','N','N','-1.5','S',10)", TODAY, TODAY);
        Host.sql("INSERT INTO agenda_tarefa VALUES (11,3,'Outra',7,?,?,'14:00:00','15:00:00','Finalizado','5','5','','','N','S','-2.5','S',11)", TODAY, TODAY);
        Activity m = Host.start(main.class);
        Host.byText(m, "Agenda do dia").performClick();
        a = Host.next(m);
    }

    void tap(String text) {
        Host.byText(a, text).performClick();
        Host.idle();
    }

    void action(int id) {
        Host.byTag(a, id).performClick();
        Host.idle();
    }

    /** The hour buttons with that text: the first is in the DE rows, the second in the ATE rows. */
    View hour(String text, int which) {
        ArrayList<View> found = new ArrayList<>();
        for (View v : Host.views(a.getWindow().getDecorView())) {
            // Only shown views count, so buttons in a closed dialog or a hidden form are skipped;
            // found.get fails with an index error when fewer than which + 1 match.
            if (v.isShown() && text.equals(v.getTag()) && v instanceof TextView) found.add(v);
        }
        return found.get(which);
    }

    void pick(String de, String ate) {
        pick("DE", de, ate);
    }

    void pick(String label, String de, String ate) {
        // label is the text of the button that opens the picker: "DE" in a new form, but the
        // task's current start time in an edit form, as the alter test passes "08:00".
        tap(label);
        hour(de, 0).performClick();
        hour(ate, 1).performClick();
        tap("OK");
    }

    /** The form's save button, the one button that shows no text. */
    void save() {
        for (View v : Host.views(a.getWindow().getDecorView())) {
            if (v instanceof android.widget.Button && v.isShown() && ((TextView) v).getText().length() == 0) {
                v.performClick();
                Host.idle();
                return;
            }
        }
        throw new AssertionError("no save button");
    }

    void answerSaying(int button) {
        Host.answer(d -> said = Host.message(d), button);
    }

    String count(String where) {
        // where is pasted into the SQL as is; count("1") counts every row.
        return Host.one("SELECT COUNT(*) FROM agenda_tarefa WHERE " + where);
    }

    @Test
    public void novoSavesANewPendingTaskWhoseCardShows() {
        action(main._id_action_novo);
        assertTrue(Host.texts(a.getWindow().getDecorView()).contains("Nova Agenda"));
        // Hours 10 and 11 should be stored as '10:00:00' to '11:00:00'. A new task gets a negative
        // id equal to its idPrimaria.
        pick("10", "11");
        save();
        assertEquals("1", count("id < 0 AND status = 'Pendente' AND usuario = '5' AND primaria = 'S' AND id = idPrimaria"
                + " AND horario_inicial = '10:00:00' AND horario_final = '11:00:00' AND data = '" + TODAY + "'"));
        assertTrue(Host.texts(a.getWindow().getDecorView()).contains("10:00"));
    }

    @Test
    public void savingChecksTheTimesAndTheDate() {
        action(main._id_action_novo);
        answerSaying(DialogInterface.BUTTON_POSITIVE);
        save();
        assertEquals("Selecione o horario", said);
        pick("08", "09");
        dateField().setText("");
        answerSaying(DialogInterface.BUTTON_POSITIVE);
        save();
        assertEquals("Selecione a data", said);
        // Neither refused save may add a row, so the table still holds only the two seeded tasks.
        assertEquals("2", count("1"));
    }

    @Test
    public void hourPickerSetsHalfHoursAndChecksTheTimes() {
        action(main._id_action_novo);
        tap("DE");
        tap("Cancela");
        assertFalse(Host.texts(a.getWindow().getDecorView()).contains("Selecione os horarios"));
        tap("DE");
        answerSaying(DialogInterface.BUTTON_POSITIVE);
        tap("OK");
        assertEquals("Selecione o horario inicial...", said);
        // Hour 09, then minute 30 in the DE row, sets the start to 09:30.
        hour("09", 0).performClick();
        hour("30", 0).performClick();
        assertTrue(Host.texts(a.getWindow().getDecorView()).contains("DE: 09:30"));
        answerSaying(DialogInterface.BUTTON_POSITIVE);
        tap("OK");
        assertEquals("Selecione o horario final...", said);
        // An end of 09 alone means 09:00, before the 09:30 start, so OK is refused; adding 30
        // makes the end equal to the start, which is accepted.
        hour("09", 1).performClick();
        answerSaying(DialogInterface.BUTTON_POSITIVE);
        tap("OK");
        assertEquals("Horario inicial final que o menor!", said);
        hour("30", 1).performClick();
        tap("OK");
        assertFalse(Host.texts(a.getWindow().getDecorView()).contains("Selecione os horarios"));
        // The start and end buttons then both read 09:30.
        assertEquals(2, Host.texts(a.getWindow().getDecorView()).stream().filter(t -> t.equals("09:30")).count());
    }

    TextView dateField() {
        for (View v : Host.views(a.getWindow().getDecorView())) {
            if (v instanceof android.widget.EditText && v.isShown() && ((TextView) v).getText().toString().contains("/")) return (TextView) v;
        }
        throw new AssertionError("no date field");
    }

    @Test
    public void theCalendarSetsTheDayThatIsSaved() {
        action(main._id_action_novo);
        Host.answer(d -> {
            // DatePicker months count from zero, so month 0 is January; the field shows
            // day/month/year while the row stores year-month-day.
            for (View v : Host.views(d.getWindow().getDecorView())) if (v instanceof DatePicker) ((DatePicker) v).updateDate(2027, 0, 5);
        }, DialogInterface.BUTTON_POSITIVE);
        dateField().performClick();
        assertEquals("5/1/2027", dateField().getText().toString());
        pick("08", "09");
        save();
        assertEquals("1", count("data = '2027-01-05'"));
    }

    @Test
    public void aLongPressSelectsOneCardAtATime() {
        View first = Host.byTag(a, "10"), second = Host.byTag(a, "11");
        first.performLongClick();
        assertEquals(10, consultaagendadia._vregistro);
        // Selecting task 11 drops task 10, so only one check box is visible; a second long press
        // on the selected card clears the selection to -1.
        second.performLongClick();
        assertEquals(11, consultaagendadia._vregistro);
        int shown = 0;
        for (View v : Host.views(a.getWindow().getDecorView())) if (v instanceof CheckBox && v.isShown()) shown++;
        assertEquals(1, shown);
        second.performLongClick();
        assertEquals(-1, consultaagendadia._vregistro);
    }

    @Test
    public void alterarOpensTheSelectedTaskAndSavingReplacesIt() {
        action(main._id_action_altera);
        // With nothing selected, altera must not open the form.
        assertFalse(Host.texts(a.getWindow().getDecorView()).contains("Nova Agenda"));
        Host.byTag(a, "10").performLongClick();
        action(main._id_action_altera);
        java.util.List<String> texts = Host.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("08:00") && texts.contains("09:30") && texts.contains("Levar tabela"));
        pick("08:00", "16", "17");
        save();
        // Saving an edit updates task 10 in place: its id, coordinates and formDigitado are kept
        // and the row count stays at 2.
        assertEquals("1", count("id = 10 AND horario_inicial = '16:00:00' AND coordenadas = '-1.5' AND formDigitado = 'N'"));
        assertEquals("2", count("1"));
        Host.byTag(a, "11").performLongClick();
        action(main._id_action_altera);
        save();
        // An edit saved without changes keeps a finished task finished.
        assertEquals("1", count("id = 11 AND status = 'Finalizado'"));
    }

    @Test
    public void afterASaveOrADeleteNoTaskStaysSelected() {
        Host.byTag(a, "10").performLongClick();
        action(main._id_action_altera);
        save();
        action(main._id_action_novo);
        // After task 10 is saved, a new form starts empty instead of with task 10's text, and the
        // new task leaves task 10 unchanged.
        assertFalse(Host.texts(a.getWindow().getDecorView()).contains("Levar tabela"));
        pick("10", "11");
        save();
        assertEquals("1", count("id < 0 AND horario_inicial = '10:00:00'"));
        assertEquals("1", count("id = 10 AND horario_inicial = '08:00:00'"));
        Host.byTag(a, "11").performLongClick();
        Host.answer(DialogInterface.BUTTON_POSITIVE);
        action(main._id_action_exclui);
        action(main._id_action_altera);
        // After task 11 is deleted, altera finds nothing selected.
        assertFalse(Host.texts(a.getWindow().getDecorView()).contains("Nova Agenda"));
        assertEquals("0", count("id = 11"));
    }

    @Test
    public void excluirAsksThenDeletesAndRecordsTheDeletion() {
        Host.byTag(a, "10").performLongClick();
        // The neutral answer leaves the task in place; only the positive one deletes it and
        // records its id in agenda_delete.
        Host.answer(DialogInterface.BUTTON_NEUTRAL);
        action(main._id_action_exclui);
        assertEquals("2", count("1"));
        Host.answer(DialogInterface.BUTTON_POSITIVE);
        action(main._id_action_exclui);
        assertEquals("0", count("id = 10"));
        assertEquals("10", Host.one("SELECT id FROM agenda_delete"));
        assertFalse(Host.texts(a.getWindow().getDecorView()).contains("08:00"));
    }

    @Test
    public void inicioAndTheBackKeyClose() throws Exception {
        action(main._id_action_novo);
        // The first back closes the open form but keeps the screen; the second closes the screen.
        // The home action closes a freshly opened screen as well.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle();
        assertFalse(Host.texts(a.getWindow().getDecorView()).contains("Nova Agenda"));
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle();
        assertTrue(a.isFinishing());
        Activity m = Host.start(main.class);
        Host.byText(m, "Agenda do dia").performClick();
        a = Host.next(m);
        action(main._id_action_home);
        assertTrue(a.isFinishing());
    }
}
