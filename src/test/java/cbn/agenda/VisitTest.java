/*
 * Robolectric tests of the visit flow on the day agenda screen started by consultaagendadia. setUp
 * seeds two sellers, four clients, two subjects, two primary tasks (10 pending, 11 finished) and
 * two rows under task 10 (-20 and 22), then starts the screen. Each test clicks or long-clicks
 * views found by tag, reads the shown spinners, texts and buttons, and checks agenda_tarefa and
 * agenda_delete through Host.one queries. Dialog answers are given to Host.answer before the
 * action that raises the dialog. The tests rely on the order of the shown spinners and of the
 * textless buttons.
 */
package cbn.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    Activity a;
    /**
     * Message of the last dialog answered by a lambda at 98 or 124, read back by the assertion
     * that follows.
     */
    String said;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // Every seeded task gets this same value for both dataCriacao and data.
        String today = AgendaTest.TODAY;
        Host.sql("INSERT INTO vendedor VALUES (7, 'CARLOS')");
        Host.sql("INSERT INTO vendedor VALUES (8, 'ANA')");
        Host.sql("INSERT INTO cliente VALUES (21, 'MERCADO SOL', 7)");
        Host.sql("INSERT INTO cliente VALUES (23, 'PADARIA LUA', 7)");
        Host.sql("INSERT INTO cliente VALUES (24, 'MERCADINHO CEU', 7)");
        Host.sql("INSERT INTO cliente VALUES (25, 'MERCEARIA ANA', 8)");
        Host.sql("INSERT INTO agenda_assunto VALUES (3, 'Visita comercial', 1)");
        Host.sql("INSERT INTO agenda_assunto VALUES (4, 'Cobranca', 1)");
        // Positional inserts: these two rows depend on the agenda_tarefa column order, so a schema
        // change breaks them. Task 10 is a pending Cobranca (subject 4) for seller 7, and its last
        // column repeats its own id.
        Host.sql("INSERT INTO agenda_tarefa VALUES (10,4,'',7,?,?,'08:00:00','09:30:00','Pendente','5','5','','','N','N','','S',10)", today, today);
        Host.sql("INSERT INTO agenda_tarefa VALUES (11,3,'',7,?,?,'14:00:00','15:00:00','Finalizado','5','5','','','N','N','','S',11)", today, today);
        // Row -20 has a negative id, primaria 'N', idPrimaria 10 and client 23. The tests edit and
        // delete it, while row 22 below, with a positive id, is refused as already sent.
        Host.sql("INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria) VALUES (-20,4,'ligar antes',7,?,?,'23','N',10)", today, today);
        Host.sql("INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria) VALUES (22,4,'',7,?,?,'24','N',10)", today, today);
        // Started only after seeding, so the screen is built over these rows.
        a = Host.start(consultaagendadia.class);
    }

    /**
     * Keeps only shown spinners, in the order Host.views yields them. The tests take index 0 as
     * seller, 1 as client and 2 as subject, as asserted at 78-82.
     */
    ArrayList<Spinner> spinners() {
        ArrayList<Spinner> s = new ArrayList<>();
        for (View v : Host.views(a.getWindow().getDecorView())) if (v instanceof Spinner && v.isShown()) s.add((Spinner) v);
        return s;
    }

    ArrayList<String> items(Spinner s) {
        ArrayList<String> items = new ArrayList<>();
        // Casts each adapter item to String, so an adapter holding other objects makes this throw
        // ClassCastException.
        for (int i = 0; i < s.getCount(); i++) items.add((String) s.getItemAtPosition(i));
        return items;
    }

    void click(View v) {
        v.performClick();
        Host.idle();
    }

    /** The buttons that show no text: the client search, then the save button. */
    View button(int which) {
        // found.get throws IndexOutOfBoundsException when fewer such buttons are shown than the
        // index asks for.
        ArrayList<View> found = new ArrayList<>();
        for (View v : Host.views(a.getWindow().getDecorView())) {
            if (v instanceof android.widget.Button && v.isShown() && ((TextView) v).getText().length() == 0) found.add(v);
        }
        return found.get(which);
    }

    @Test
    public void thePersonIconOpensAVisitThatSavesUnderTheTask() {
        click(Host.byTag(a, "10_7_Pendente"));
        assertTrue(Host.texts(a.getWindow().getDecorView()).contains("Acionar visita"));
        ArrayList<Spinner> s = spinners();
        // Seller and subject come from task 10 and are disabled. The client list holds only seller
        // 7's clients (25 belongs to seller 8), ordered by name, so codes run 24, 21, 23.
        assertEquals("7-CARLOS", s.get(0).getSelectedItem());
        assertFalse(s.get(0).isEnabled());
        assertEquals("[24-MERCADINHO CEU, 21-MERCADO SOL, 23-PADARIA LUA]", items(s.get(1)).toString());
        assertEquals("4-Cobranca", s.get(2).getSelectedItem());
        assertFalse(s.get(2).isEnabled());
        // Position 2 of [24, 21, 23] is 23-PADARIA LUA.
        s.get(1).setSelection(2);
        Host.idle();
        click(button(1));
        // The saved visit gets a new negative id (not -20), primaria 'N' under task 10, client
        // '23' and subject 4 taken from the task.
        assertEquals("1", Host.one("SELECT COUNT(*) FROM agenda_tarefa WHERE id < 0 AND id <> -20 AND primaria = 'N' AND idPrimaria = 10 AND clientes = '23' AND assunto = 4"));
        View row = null;
        for (View v : Host.views(a.getWindow().getDecorView())) {
            // The row text carries two leading spaces. Row -20 shows the same client, so its tag
            // is excluded, and the last match wins.
            if (v instanceof TextView && ((TextView) v).getText().toString().equals("  PADARIA LUA") && !"-20_7".equals(v.getTag())) row = v;
        }
        assertTrue(row != null && row.isShown());
        // The visit's status icon is tagged "<id>_Pendente" with no seller part, unlike the task
        // icons.
        View icon = Host.byTag(a, row.getTag().toString().split("_")[0] + "_Pendente");
        assertEquals(android.graphics.Color.rgb(239, 83, 80), ((GradientDrawable) icon.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aFinishedTaskTakesNoVisit() {
        // Answers the refusal dialog with its positive button and keeps its message.
        Host.answer(d -> said = Host.message(d), DialogInterface.BUTTON_POSITIVE);
        click(Host.byTag(a, "11_7_Finalizado"));
        assertEquals("Não é possível alterar tarefa já finalizada", said);
        assertFalse(Host.texts(a.getWindow().getDecorView()).contains("Acionar visita"));
    }

    @Test
    public void theSearchFiltersTheSellersClients() {
        click(Host.byTag(a, "10_7_Pendente"));
        // The first search dialog is closed with its neutral button, so all 3 clients stay listed.
        Host.answer(DialogInterface.BUTTON_NEUTRAL);
        click(button(0));
        assertEquals(3, spinners().get(1).getCount());
        // "merc" keeps the two matching names in lowercase input; MERCEARIA ANA also matches but
        // belongs to seller 8, so it never shows.
        Host.answer(d -> {
            for (View v : Host.views(d.getWindow().getDecorView())) if (v instanceof EditText) ((EditText) v).setText("merc");
        }, DialogInterface.BUTTON_POSITIVE);
        click(button(0));
        assertEquals("[24-MERCADINHO CEU, 21-MERCADO SOL]", items(spinners().get(1)).toString());
        // "23" matches by client code, leaving only PADARIA LUA.
        Host.answer(d -> {
            for (View v : Host.views(d.getWindow().getDecorView())) if (v instanceof EditText) ((EditText) v).setText("23");
        }, DialogInterface.BUTTON_POSITIVE);
        click(button(0));
        assertEquals("[23-PADARIA LUA]", items(spinners().get(1)).toString());
    }

    @Test
    public void aSentVisitIsRefused() {
        Host.answer(d -> said = Host.message(d), DialogInterface.BUTTON_POSITIVE);
        Host.byTag(a, "22_7").performLongClick();
        assertEquals("Registro já enviado, impossível apagar/editar", said);
    }

    @Test
    public void editarOpensTheVisitAndSavingKeepsItsId() {
        // The positive button of the long-click dialog opens the saved visit for editing.
        Host.answer(DialogInterface.BUTTON_POSITIVE);
        Host.byTag(a, "-20_7").performLongClick();
        Host.idle();
        assertEquals("23-PADARIA LUA", spinners().get(1).getSelectedItem());
        assertTrue(Host.texts(a.getWindow().getDecorView()).contains("ligar antes"));
        // Position 0 is 24-MERCADINHO CEU. Saving updates row -20 in place, so the count stays at
        // 4 with no new row.
        spinners().get(1).setSelection(0);
        Host.idle();
        click(button(1));
        assertEquals("1", Host.one("SELECT COUNT(*) FROM agenda_tarefa WHERE id = -20 AND clientes = '24' AND idPrimaria = 10 AND data = ?", AgendaTest.TODAY));
        assertEquals("4", Host.one("SELECT COUNT(*) FROM agenda_tarefa"));
        // A fresh visit from task 10, saved with the client list left at its default, adds the
        // fifth row.
        click(Host.byTag(a, "10_7_Pendente"));
        click(button(1));
        assertEquals("5", Host.one("SELECT COUNT(*) FROM agenda_tarefa"));
    }

    @Test
    public void apagarAsksAgainThenDeletesTheVisit() {
        // Negative on the first dialog deletes nothing, and neutral then negative declines the
        // second prompt. Only neutral then positive removes -20 and records its id in
        // agenda_delete.
        Host.answer(DialogInterface.BUTTON_NEGATIVE);
        Host.byTag(a, "-20_7").performLongClick();
        assertEquals("4", Host.one("SELECT COUNT(*) FROM agenda_tarefa"));
        Host.answer(DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE);
        Host.byTag(a, "-20_7").performLongClick();
        assertEquals("4", Host.one("SELECT COUNT(*) FROM agenda_tarefa"));
        Host.answer(DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE);
        Host.byTag(a, "-20_7").performLongClick();
        assertEquals("0", Host.one("SELECT COUNT(*) FROM agenda_tarefa WHERE id = -20"));
        assertEquals("-20", Host.one("SELECT id FROM agenda_delete"));
    }
}
