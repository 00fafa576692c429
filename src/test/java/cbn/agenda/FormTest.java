/*
 * Tests the form-entry screen reached from a secondary task on the day agenda. Setup seeds one
 * client, one subject and form 1 with items 1 and 2; item 3 belongs to form 2. It also seeds
 * primary tasks 10 (Pendente) and 11 (Finalizado), and secondary tasks -20 and -30 linked to them
 * through idPrimaria. Tests fill the EditTexts of digitacaoformulario, press its unlabeled save
 * button, and check agenda_resposta_formulario, formDigitado and the agenda icon. A finished
 * primary task must keep its form answers unchanged.
 */
package cbn.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormTest {
    Activity agenda;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        String today = AgendaTest.TODAY;
        Host.sql("INSERT INTO cliente VALUES (21, 'MERCADO SOL', 7)");
        Host.sql("INSERT INTO agenda_assunto VALUES (3, 'Visita comercial', 1)");
        Host.sql("INSERT INTO agenda_formulario VALUES (1, 'Checklist')");
        Host.sql("INSERT INTO agenda_item VALUES (1, 'Preço conferido')");
        Host.sql("INSERT INTO agenda_item VALUES (2, 'Estoque')");
        Host.sql("INSERT INTO agenda_item VALUES (3, 'De outro formulário')");
        Host.sql("INSERT INTO agenda_formulario_item VALUES (1, 1)");
        Host.sql("INSERT INTO agenda_formulario_item VALUES (1, 2)");
        Host.sql("INSERT INTO agenda_formulario_item VALUES (2, 3)");
        Host.sql("INSERT INTO agenda_tarefa VALUES (10,3,'',7,?,?,'08:00:00','09:30:00','Pendente','5','5','','','N','N','','S',10)", today, today);
        Host.sql("INSERT INTO agenda_tarefa VALUES (11,3,'',7,?,?,'10:00:00','11:00:00','Finalizado','5','5','','','N','N','','S',11)", today, today);
        // Named columns leave the rest at their defaults. primaria 'N' with idPrimaria 10 ties -20
        // to pending task 10, and the next row ties -30 to finished task 11. The tests open them
        // by the tags "-20_Pendente" and "-30_Finalizado".
        Host.sql("INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria) VALUES (-20,3,'',7,?,?,'21','N',10)", today, today);
        Host.sql("INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria) VALUES (-30,3,'',7,?,?,'21','N',11)", today, today);
        agenda = Host.start(consultaagendadia.class);
    }

    /**
     * Depth-first order, so index 0 is the first item shown and index 1 the second; the test
     * expects exactly the two items of form 1.
     */
    static List<EditText> fields(Activity a) {
        List<EditText> f = new ArrayList<>();
        for (View v : Host.views(a.getWindow().getDecorView())) if (v instanceof EditText) f.add((EditText) v);
        return f;
    }

    /**
     * The save control is recognised only by having empty text, so every empty-labelled Button on
     * the screen gets clicked.
     */
    static void save(Activity a) {
        for (View v : Host.views(a.getWindow().getDecorView())) {
            if (v instanceof Button && ((TextView) v).getText().length() == 0) v.performClick();
        }
        Host.idle();
    }

    @Test
    public void theVisitsFormIsFilledAndSaved() throws Exception {
        // A prior answer for item 2, already sent ('S'). After the save it must come back as 'N'
        // with its text kept.
        Host.sql("INSERT INTO agenda_resposta_formulario VALUES (-20, 2, 'baixo', 'S')");
        Host.byTag(agenda, "-20_Pendente").performClick();
        Activity a = Host.next(agenda);
        assertTrue(a instanceof digitacaoformulario);
        List<String> texts = Host.texts(a.getWindow().getDecorView());
        assertTrue(texts.contains("Preço conferido") && texts.contains("Estoque") && !texts.contains("De outro formulário"));
        List<EditText> f = fields(a);
        assertEquals(2, f.size());
        assertEquals("baixo", f.get(1).getText().toString());
        f.get(0).setText("sim");
        save(a);
        assertTrue(a.isFinishing());
        // The subquery sorts by item so group_concat yields "item:resposta:enviado" pairs in item
        // order, joined by commas.
        assertEquals("1:sim:N,2:baixo:N", Host.one("SELECT group_concat(item||':'||resposta||':'||enviado) FROM (SELECT * FROM agenda_resposta_formulario WHERE tarefa = -20 ORDER BY item)"));
        assertEquals("S", Host.one("SELECT formDigitado FROM agenda_tarefa WHERE id = -20"));
        Host.back(agenda);
        View icon = Host.byTag(agenda, "-20_Pendente");
        // Resuming rebuilds the agenda; the task icon's GradientDrawable fill is then expected to
        // be rgb(53,151,118).
        assertEquals(Color.rgb(53, 151, 118), ((GradientDrawable) icon.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aFinishedTasksAnswersStay() throws Exception {
        Host.byTag(agenda, "-30_Finalizado").performClick();
        Activity a = Host.next(agenda);
        fields(a).get(0).setText("sim");
        String[] said = {null};
        // Registered before save so the refusal dialog is caught and its message captured.
        Host.answer(d -> said[0] = Host.message(d), DialogInterface.BUTTON_POSITIVE);
        save(a);
        assertEquals("Não é possível alterar tarefa já finalizada", said[0]);
        assertEquals("0", Host.one("SELECT COUNT(*) FROM agenda_resposta_formulario WHERE tarefa = -30"));
        // After refusing, the screen stays open and no answer row is written for -30.
        assertFalse(a.isFinishing());
    }
}
