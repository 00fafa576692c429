// Stand-in for agraham's Reflection library: the members the program calls.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    public Object RunMethod2(String method, String arg, String type) throws Exception {
        // Unlike the Reflection library, which also takes primitive names such as java.lang.int,
        // type here must name a loadable class.
        Class<?> c = Class.forName(type);
        return Target.getClass().getMethod(method, c).invoke(Target, c == String.class ? arg : c.getMethod("valueOf", String.class).invoke(null, arg));
    }
}
