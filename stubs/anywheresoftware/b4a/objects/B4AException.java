// Stand-in for B4A's runtime: LastException.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        return getObject().getMessage();
    }

    public String toString() {
        return String.valueOf(getObjectOrNull());
    }
}
