/*
 * Holds one process-wide value, the day the agenda screen shows; _process_globals resets it to the
 * current moment whenever the process globals run.
 */
package cbn.agenda;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class agenda {
private static agenda mostCurrent = new agenda();
public Common __c = null;
// The day that the agenda screen shows.
public static long _dateret = 0L;

public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}
public static String  _process_globals() throws Exception{
_dateret = DateTime.getNow();
return "";
}
}
