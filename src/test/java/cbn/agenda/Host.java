package cbn.agenda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** The host's part for the tests: a fresh database, screens started from intents, dialogs answered. */
public class Host {
    /**
     * Each started activity's controller, so that next() and back() can pause and resume the right
     * screen.
     */
    private static final HashMap<Activity, ActivityController<?>> shown = new HashMap<>();

    /** A new agenda.db in this test's files folder and fresh starter globals, as a new process has them. */
    public static void reset() throws Exception {
        // This must be set before the globals and the BA below are built, because they use it.
        BA.applicationContext = RuntimeEnvironment.getApplication();
        shown.clear();
        main.initializeProcessGlobals();
        // The previous test's database connection is closed before the starter globals are
        // replaced.
        if (starter._vsql.IsInitialized()) starter._vsql.Close();
        starter._process_globals();
        // The process BA must exist and have its subs loaded before _service_create runs, which
        // opens agenda.db.
        starter.processBA = new BA(BA.applicationContext, null, null, "cbn.agenda", "cbn.agenda.starter");
        starter.processBA.loadHtSubs(starter.class);
        starter._service_create();
    }

    public static void sql(String statement, Object... args) {
        starter._vsql.ExecNonQuery2(statement, Common.ArrayToList(args));
    }

    public static String one(String query, String... args) {
        return starter._vsql.ExecQuerySingleResult2(query, args);
    }

    public static <T extends Activity> T start(Class<T> c) {
        return start(new Intent(RuntimeEnvironment.getApplication(), c), c);
    }

    public static <T extends Activity> T start(Intent i, Class<T> c) {
        // setup() runs create, start and resume, so the returned screen is laid out and in front.
        ActivityController<T> controller = Robolectric.buildActivity(c, i).setup();
        shown.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Starts the screen that the activity asked for; the activity pauses under it, as on Android. */
    public static Activity next(Activity from) throws Exception {
        // The caller is paused first, so its lifecycle matches Android when a new screen covers
        // it.
        shown.get(from).pause();
        Intent i = shadowOf(from).getNextStartedActivity();
        // Starts made through the application context are recorded on the application, not on the
        // activity.
        if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        return start(i, c);
    }

    /** The screen on top has closed: the one under it comes back to the front. */
    public static void back(Activity under) {
        shown.get(under).resume();
        idle();
    }

    public static void idle() {
        // Five rounds of 20 ms move the main looper's clock 100 ms, so short delayed posts also
        // run.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds (work done off the main thread included). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // This makes at most 500 rounds of 100 ms looper time plus 20 ms real sleep. Background
        // threads get about 10 s of real time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Answers the next modal dialogs with those buttons, one each, after letting the test see or fill the first. */
    public static void answer(Consumer<AlertDialog> before, int... which) {
        // The dialog already showing is remembered as answered, so only a newer one gets the
        // button.
        answerAfter(ShadowDialog.getLatestDialog(), 100, before, which);
    }

    public static void answer(int... which) {
        answer(d -> { }, which);
    }

    /** Waits, on the main thread's messages, for a dialog other than the last one answered. */
    private static void answerAfter(android.app.Dialog previous, int tries, Consumer<AlertDialog> before, int... which) {
        // Posted to the main looper, so this runs during idle(), after the click that opens the
        // dialog.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            // While no new dialog is showing, it reposts itself up to `tries` more times, then
            // gives up without failing.
            if (d == null || d == previous || !d.isShowing()) {
                if (tries > 0) answerAfter(previous, tries - 1, before, which);
                return;
            }
            before.accept(d);
            d.getButton(which[0]).performClick();
            // Each later button waits for a dialog other than the one just answered.
            if (which.length > 1) answerAfter(d, 100, x -> { }, java.util.Arrays.copyOfRange(which, 1, which.length));
        });
    }

    public static String message(AlertDialog d) {
        // String.valueOf turns a null message into the text "null".
        return String.valueOf(shadowOf(d).getMessage());
    }

    public static ArrayList<View> views(View root) {
        ArrayList<View> all = new ArrayList<>();
        all.add(root);
        // Pre-order, depth-first, with the root first. Hidden views are included; callers filter
        // with isShown().
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    public static ArrayList<String> texts(View root) {
        ArrayList<String> t = new ArrayList<>();
        for (View v : views(root)) if (v instanceof TextView && v.isShown()) t.add(((TextView) v).getText().toString());
        return t;
    }

    public static View byText(Activity a, String text) {
        for (View v : views(a.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        }
        throw new AssertionError("no view shows " + text);
    }

    public static View byTag(Activity a, Object tag) {
        for (View v : views(a.getWindow().getDecorView())) if (v.isShown() && tag.equals(v.getTag())) return v;
        throw new AssertionError("no view tagged " + tag);
    }
}
