// Stand-in for the JavaObject library: reflection on a class or an instance. Nested class names
// may be written with dots (android.os.Build.VERSION).
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> cls;

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        cls = find(className);
        setObject(cls);
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        cls = find(className);
        Object[] a = args == null ? new Object[0] : args;
        // Constructors are likewise chosen by parameter count alone.
        for (Constructor<?> c : cls.getConstructors()) {
            if (c.getParameterTypes().length == a.length) {
                setObject(c.newInstance(a));
                return this;
            }
        }
        throw new NoSuchMethodException(className);
    }

    public Object GetField(String name) throws Exception {
        return cls.getField(name).get(getObject() == cls ? null : getObject());
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        // Takes the first public method with this name and parameter count, ignoring argument
        // types, which the JavaObject library also matches.
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == a.length) {
                return m.invoke(getObject() == cls ? null : getObject(), a);
            }
        }
        throw new NoSuchMethodException(name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        Object r = RunMethod(name, args);
        jo.setObject(r);
        jo.cls = r.getClass();
        return jo;
    }

    private static Class<?> find(String name) throws ClassNotFoundException {
        for (String n = name;;) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0) throw e;
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }
}
