// Stand-in for B4A's runtime: the buttons a modal dialog returns (Android's DialogInterface values).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = -1;
    public static final int NEGATIVE = -2;
    public static final int CANCEL = -3;
}
