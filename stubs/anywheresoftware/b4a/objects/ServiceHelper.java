// Stand-in for B4A's runtime: the starter service. Before an activity's first layout it runs the
// starter's Service_Create once, in this process.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        private static boolean started;

        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
            if (started) return true;
            started = true;
            try {
                String pkg = activity.getPackageName();
                Class<?> starter = Class.forName(pkg + ".starter");
                BA ba = new BA(activity.getApplicationContext(), null, null, pkg, starter.getName());
                ba.loadHtSubs(starter);
                starter.getField("processBA").set(null, ba);
                Class.forName(pkg + ".main").getMethod("initializeProcessGlobals").invoke(null);
                // Unlike B4A, which starts the starter as an Android service, this stub only
                // raises Service_Create, directly and once.
                ba.raiseEvent2(null, true, "service_create", false);
            } catch (ReflectiveOperationException e) {
                throw BA.asRuntime(e);
            }
            return true;
        }
    }
}
