/*
 * Unit tests of the utils helpers, each called directly with starter's processBA after a reset.
 * They cover date conversion and day counts, the last-load check on configuracoes, string slicing
 * and padding, and the two-decimal number entry. They also cover labels and drawables, border
 * painting read back pixel by pixel, and EditText setup codes. The rest check the PARAMETRO key
 * store, device-size and network checks, and StrictMode relaxing. Some cases change the global
 * DateTime format, so later date parsing depends on the order of calls within the test.
 */
package cbn.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {
    BA ba;
    Context c;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        ba = starter.processBA;
        c = RuntimeEnvironment.getApplication();
    }

    @Test
    public void datesConvertCountDaysAndCheckTheLastLoad() throws Exception {
        // Parses with the first pattern and formats with the second.
        assertEquals("2026-12-13", utils._convertdate(ba, "13/12/2026", "dd/MM/yyyy", "yyyy-MM-dd"));
        // After the call the global date format is expected to be yyyy-MM-dd, so the test sets its
        // own format before parsing again.
        assertEquals("yyyy-MM-dd", DateTime.getDateFormat());
        DateTime.setDateFormat("yyyy-MM-dd HH:mm");
        // The later date comes first: 36 hours count as 1 day and are truncated. Swapping to an
        // earlier-first pair 12 hours apart gives 0.
        assertEquals(1, utils._datenod(ba, "2026-12-14 12:00", "2026-12-13 00:00"));
        assertEquals(0, utils._datenod(ba, "2026-12-13 00:00", "2026-12-13 12:00"));
        DateTime.setDateFormat("dd/MM/yyyy");
        // ULTIMA_DATA holds ticks. A value of now passes the check, and a value two days back
        // fails it.
        Host.sql("UPDATE configuracoes SET ULTIMA_DATA = ?", DateTime.getNow());
        assertTrue(utils._valida_conexao(ba));
        Host.sql("UPDATE configuracoes SET ULTIMA_DATA = ?", DateTime.getNow() - 2 * DateTime.TicksPerDay);
        assertFalse(utils._valida_conexao(ba));
    }

    @Test
    public void textMidRightPadAndIif() throws Exception {
        // Zero-based start and a length: from index 1 of "abcdef", 3 characters give "bcd". When
        // the start lies past a short string, that string comes back whole.
        assertEquals("bcd", utils._mid(ba, "abcdef", 1, 3));
        assertEquals("ab", utils._mid(ba, "ab", 5, 2));
        assertEquals("", utils._mid(ba, "abcdef", 5, 3));
        assertEquals("ef", utils._right(ba, "abcdef", 2));
        assertEquals("abc", utils._right(ba, "abc", 9));
        // Left-pads with zeros up to the length, leaves a string already that long unchanged (the
        // space stays) and never truncates a longer one.
        assertEquals("007", utils._padl(ba, "7", 3));
        assertEquals(" 7", utils._padl(ba, " 7", 2));
        assertEquals("1234", utils._padl(ba, "1234", 3));
        assertEquals("s", utils._iif(ba, true, "s", "n"));
        assertEquals("n", utils._iif(ba, false, "s", "n"));
    }

    @Test
    public void formataNumeroKeepsTwoDecimalsAsDigitsAreTypedOrErased() throws Exception {
        // The old and new text are compared. One extra digit shifts all digits left one place
        // ("0.00" then "0.001" gives "0.01"), and one erased digit shifts them right ("12.34" then
        // "12.3" gives "1.23"). When the lengths are equal, the new text is kept as typed.
        assertEquals("0.01", utils._formata_numero(ba, "0.00", "0.001", 5));
        assertEquals("0.12", utils._formata_numero(ba, "0.01", "0.012", 5));
        assertEquals("1.23", utils._formata_numero(ba, "0.12", "0.123", 5));
        assertEquals("12.34", utils._formata_numero(ba, "1.23", "1.234", 5));
        assertEquals("1.23", utils._formata_numero(ba, "12.34", "12.3", 5));
        assertEquals("0.12", utils._formata_numero(ba, "1.23", "1.2", 5));
        assertEquals("4.56", utils._formata_numero(ba, "4.50", "4.56", 5));
    }

    @Test
    public void labelsCornersAndTheActionBarColours() throws Exception {
        LabelWrapper l = utils._crialabel(ba, new LabelWrapper(), "", Color.RED, Color.BLUE, 18,
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Typeface.DEFAULT_BOLD), "Oi", Gravity.CENTER);
        TextView t = l.getObject();
        assertEquals("Oi", t.getText().toString());
        assertEquals(Color.BLUE, t.getCurrentTextColor());
        // getTextSize is in pixels; dividing by scaledDensity recovers the 18 sp passed in.
        assertEquals(18, t.getTextSize() / c.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(Gravity.CENTER, t.getGravity());
        assertTrue(t.getTypeface().isBold());
        GradientDrawable corner = (GradientDrawable) utils._corner(ba, Color.GREEN).getObject();
        assertEquals(Color.GREEN, corner.getColor().getDefaultColor());
        // Radius is 50 dip converted to pixels at the current density.
        assertEquals(Common.DipToCurrent(50), corner.getCornerRadius(), 0.01);
        android.graphics.drawable.StateListDrawable d = utils._abcolor(ba).getObject();
        // Pressed selects a solid fill of main._dcolor, and enabled selects a gradient whose first
        // colour is main._dcolor. An empty state set falls back to that same enabled drawable.
        d.setState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled});
        Drawable pressed = d.getCurrent();
        d.setState(new int[] {android.R.attr.state_enabled});
        Drawable enabled = d.getCurrent();
        d.setState(new int[0]);
        assertEquals(main._dcolor, ((GradientDrawable) pressed).getColor().getDefaultColor());
        assertEquals(main._dcolor, ((GradientDrawable) enabled).getColors()[0]);
        assertSame(enabled, d.getCurrent());
    }

    static View sized(Context c, int w, int h) {
        View v = new View(c);
        // BALayout params take left, top, width and height. The white fill is what the border
        // helpers paint over.
        v.setLayoutParams(new BALayout.LayoutParams(0, 0, w, h));
        v.setBackgroundColor(Color.WHITE);
        return v;
    }

    static Bitmap background(View v) {
        // The border helpers replace the view background with a BitmapDrawable, which this
        // unwraps.
        return ((BitmapDrawable) v.getBackground()).getBitmap();
    }

    @Test
    public void bordersAreDrawnOnTheViewsBackground() throws Exception {
        View v = sized(c, 100, 40);
        utils._drawborder(ba, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v), 3, 2);
        // The left edge is light grey and the middle keeps the white fill.
        assertEquals(Color.LTGRAY, background(v).getPixel(0, 20));
        assertEquals(Color.WHITE, background(v).getPixel(50, 20));
        View v2 = sized(c, 100, 40);
        utils._drawborder2(ba, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v2), Color.RED, 2);
        // Column 99 is the last pixel of the 100-wide view, so the red border reaches the right
        // edge.
        assertEquals(Color.RED, background(v2).getPixel(99, 20));
        // Sized in dip so the DipToCurrent probe points land at the same spots at any density.
        View v3 = sized(c, Common.DipToCurrent(300), Common.DipToCurrent(60));
        utils._drawborder3(ba, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v3), 0, 0, true,
                new String[] {"1", "0", "1", "0"}, "Origem", "Destino");
        Bitmap b = background(v3);
        // With flags "1","0","1","0" and two labels, the left strip at heights 7 and 35 dip is
        // expected in two different colours, while x = 30 dip stays light grey.
        assertEquals(Color.rgb(55, 71, 103), b.getPixel(Common.DipToCurrent(2), Common.DipToCurrent(7)));
        assertEquals(Color.LTGRAY, b.getPixel(Common.DipToCurrent(30), Common.DipToCurrent(7)));
        assertEquals(Color.rgb(239, 83, 80), b.getPixel(Common.DipToCurrent(2), Common.DipToCurrent(35)));
        assertEquals(Color.LTGRAY, b.getPixel(Common.DipToCurrent(30), Common.DipToCurrent(35)));
    }

    @Test
    public void inicializarMapsGravityAndInputTypeCodes() throws Exception {
        EditTextWrapper e = new EditTextWrapper();
        e.Initialize(ba, "");
        // Pairs of alignment code and type code. Unknown codes fall to right plus vertical centre
        // with input type 0, as the last two rows show.
        String[][] codes = {{"E", "N"}, {"D", "D"}, {"C", "C"}, {"LC", "X"}, {"RC", "?"}, {"?", "?"}};
        int[] gravity = {Gravity.LEFT | Gravity.TOP, Gravity.RIGHT | Gravity.TOP, Gravity.CENTER, Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL, Gravity.RIGHT | Gravity.CENTER_VERTICAL};
        // Android InputType values: 0x2 is the number class, 0x3002 adds the signed and decimal
        // flags, and 0x1 is plain text.
        int[] input = {0x2, 0x3002, 0x1, 0, 0, 0};
        for (int i = 0; i < codes.length; i++) {
            // One EditText is re-initialised every pass, so each call must fully overwrite
            // gravity, input type and the enabled flag, which alternates with i.
            utils._inicializar(ba, e, 15, codes[i][0], codes[i][1], Color.YELLOW, i % 2 == 0);
            EditText t = e.getObject();
            assertEquals(codes[i][0], gravity[i], t.getGravity());
            assertEquals(codes[i][1], input[i], t.getInputType());
            assertEquals(i % 2 == 0, t.isEnabled());
        }
    }

    @Test
    public void parametersAreKeptOneRowAKey() throws Exception {
        // Keys are matched ignoring case and outer spaces, so all three spellings hit one row and
        // the second value replaces the first. A missing key reads as "".
        utils._set_parametro(ba, " chave ", "um");
        utils._set_parametro(ba, "CHAVE", "dois");
        assertEquals("dois", utils._get_parametro(ba, "Chave "));
        assertEquals("1", Host.one("SELECT COUNT(*) FROM PARAMETRO"));
        assertEquals("", utils._get_parametro(ba, "outra"));
    }

    @Test
    public void aPhoneIsNoTabletAndTheConnectionFollowsTheNetwork() throws Exception {
        // Robolectric's default screen gives a diagonal under 7 inches and leaves _vtipoaparelho
        // empty.
        assertTrue(utils._get_tipoaparelho(ba) < 7);
        assertEquals("", starter._vtipoaparelho);
        assertTrue(utils._checkconnection(ba));
        // With no active network, checkconnection reports false.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(utils._checkconnection(ba));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aTenInchScreenIsATablet() throws Exception {
        // 800x1280 dp at the default 160 dpi is 5 by 8 inches, a diagonal of about 9.43. That
        // makes the device type "T".
        assertEquals(Math.sqrt(5 * 5 + 8 * 8), utils._get_tipoaparelho(ba), 0.1);
        assertEquals("T", starter._vtipoaparelho);
    }

    @Test
    public void disableStrictModeLetsTheMainThreadUseTheNetwork() throws Exception {
        // A policy that would kill the thread on network use is installed first, so the check
        // proves the call replaces it with LAX.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        utils._disablestrictmode(ba);
        assertEquals(StrictMode.ThreadPolicy.LAX.toString(), StrictMode.getThreadPolicy().toString());
    }
}
