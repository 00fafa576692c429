// Stand-in for B4A's Phone library: the members the program calls.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {
    /** CONNECTED, CONNECTING, DISCONNECTED or SUSPENDED: the state of the mobile data connection. */
    public String GetDataState() {
        TelephonyManager tm = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getDataState()) {
            case TelephonyManager.DATA_CONNECTED: return "CONNECTED";
            case TelephonyManager.DATA_CONNECTING: return "CONNECTING";
            case TelephonyManager.DATA_SUSPENDED: return "SUSPENDED";
            default: return "DISCONNECTED";
        }
    }

    /** A system setting's value; "" when the device has none. */
    public String GetSettings(String name) {
        String v = Settings.Global.getString(BA.applicationContext.getContentResolver(), name);
        return v == null ? "" : v;
    }
}
