/*
 * Checks that main leads to the day agenda and to the data-connection screen. Setup only resets
 * the database; the first test seeds a salesperson, a client, a subject and three tasks dated
 * today. It then reads the texts shown on the agenda.
 */
package cbn.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void mainOpensTheDaysAgendaWithACardForEachPrimaryTask() throws Exception {
        // Same pattern as the stored dates, so the rows fall on the agenda's current day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Host.sql("INSERT INTO vendedor VALUES (7, 'CARLOS')");
        Host.sql("INSERT INTO cliente VALUES (21, 'MERCADO SOL', 7)");
        Host.sql("INSERT INTO agenda_assunto VALUES (3, 'Visita comercial', 1)");
        Host.sql("INSERT INTO agenda_tarefa VALUES (10,3,'Levar tabela',7,?,?,'08:00:00','09:30:00','Pendente','1','1','','','N','N','','S',10)", today, today);
        Host.sql("INSERT INTO agenda_tarefa VALUES (11,3,'Sem visitas',7,?,?,'14:00:00','15:00:00','Finalizado','1','1','','','N','N','','S',11)", today, today);
        // Secondary task (primaria 'N') under task 10, listing client 21; it must add the client
        // line to task 10's card, not make a third card.
        Host.sql("INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria) VALUES (12,3,'',7,?,?,'21','N',10)", today, today);
        Activity main = Host.start(main.class);
        Host.byText(main, "Agenda do dia").performClick();
        Activity agenda = Host.next(main);
        assertTrue(agenda instanceof consultaagendadia);
        java.util.List<String> texts = Host.texts(agenda.getWindow().getDecorView());
        // Times are shown as HH:mm and the client name is indented by two spaces, so the strings
        // must match exactly.
        for (String t : new String[] {"08:00", "09:30", "Pendente", "Assunto: Visita comercial", "Vendedor: CARLOS", "  MERCADO SOL",
                "Observações: Levar tabela", "14:00", "15:00", "Finalizado", "Observações: Sem visitas"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // The client text must appear exactly once, so the secondary task gets no card of its own.
        assertEquals(1, texts.stream().filter(t -> t.equals("  MERCADO SOL")).count());
    }

    @Test
    public void mainOpensTheDataConnection() throws Exception {
        Activity main = Host.start(main.class);
        Host.byText(main, "Conexão de dados").performClick();
        Activity conexao = Host.next(main);
        assertTrue(conexao instanceof utilscomunicacao);
        // byText throws AssertionError when no shown view has that text, so this line is the
        // assertion.
        Host.byText(conexao, "Conectar");
    }
}
