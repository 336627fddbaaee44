// Stand-in for the Xposed framework API (de.robv.android.xposed): reflection helpers doing real reflection.
package de.robv.android.xposed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class XposedHelpers {
    private static final Map<Object, Map<String, Object>> additionalFields = new WeakHashMap<>();

    private XposedHelpers() {}

    public static final class InvocationTargetError extends Error {
        public InvocationTargetError(Throwable cause) { super(cause); }
    }

    public static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldError(clazz.getName() + "#" + fieldName);
    }

    public static Method findMethodExact(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            Method m = clazz.getDeclaredMethod(methodName, parameterTypes);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + "#" + methodName);
        }
    }

    /** The first method of that name (most derived class first) whose parameters accept the arguments. */
    public static Method findMethodBestMatch(Class<?> clazz, String methodName, Object... args) {
        // Returns the first method with this name whose parameters accept the arguments, searching
        // the most derived class first and then `getMethods()`. The real Xposed helper instead
        // ranks all candidates and picks the most specific one.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods())
                if (m.getName().equals(methodName) && accepts(m.getParameterTypes(), args)) {
                    m.setAccessible(true);
                    return m;
                }
        for (Method m : clazz.getMethods())
            if (m.getName().equals(methodName) && accepts(m.getParameterTypes(), args)) return m;
        throw new NoSuchMethodError(clazz.getName() + "#" + methodName + argsText(args));
    }

    public static Constructor<?> findConstructorBestMatch(Class<?> clazz, Object... args) {
        // Returns the first declared constructor that accepts the arguments, not the most specific
        // one as in the real Xposed helper.
        for (Constructor<?> c : clazz.getDeclaredConstructors())
            if (accepts(c.getParameterTypes(), args)) {
                c.setAccessible(true);
                return c;
            }
        throw new NoSuchMethodError(clazz.getName() + "#<init>" + argsText(args));
    }

    public static Object callMethod(Object obj, String methodName, Object... args) {
        return invoke(findMethodBestMatch(obj.getClass(), methodName, args), obj, args);
    }

    public static Object callStaticMethod(Class<?> clazz, String methodName, Object... args) {
        return invoke(findMethodBestMatch(clazz, methodName, args), null, args);
    }

    public static Object newInstance(Class<?> clazz, Object... args) {
        return construct(findConstructorBestMatch(clazz, args), args);
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] parameterTypes, Object... args) {
        try {
            Constructor<?> c = clazz.getDeclaredConstructor(parameterTypes);
            c.setAccessible(true);
            return construct(c, args);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + "#<init>");
        }
    }

    public static Object getObjectField(Object obj, String fieldName) {
        try {
            return findField(obj.getClass(), fieldName).get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

    public static void setObjectField(Object obj, String fieldName, Object value) {
        try {
            findField(obj.getClass(), fieldName).set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

    public static Object getStaticObjectField(Class<?> clazz, String fieldName) {
        try {
            return findField(clazz, fieldName).get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

    public static int getStaticIntField(Class<?> clazz, String fieldName) {
        try {
            return findField(clazz, fieldName).getInt(null);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

    public static Object setAdditionalInstanceField(Object obj, String key, Object value) {
        synchronized (additionalFields) {
            Map<String, Object> fields = additionalFields.computeIfAbsent(obj, o -> new HashMap<>());
            return fields.put(key, value);
        }
    }

    public static Object getAdditionalInstanceField(Object obj, String key) {
        synchronized (additionalFields) {
            Map<String, Object> fields = additionalFields.get(obj);
            return fields == null ? null : fields.get(key);
        }
    }

    private static Object invoke(Method m, Object obj, Object[] args) {
        try {
            return m.invoke(obj, args);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new InvocationTargetError(e.getCause());
        }
    }

    private static Object construct(Constructor<?> c, Object[] args) {
        try {
            return c.newInstance(args);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        } catch (InvocationTargetException e) {
            throw new InvocationTargetError(e.getCause());
        } catch (InstantiationException e) {
            throw new InstantiationError(e.getMessage());
        }
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (args == null) args = new Object[0];
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            // Each argument must be an instance of the parameter type or of its boxed form, so an
            // `Integer` never fits a `long` parameter. A null fits any non-primitive. The real
            // Xposed matching also allows primitive widening.
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) return false;
        }
        return true;
    }

    private static Class<?> boxed(Class<?> p) {
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == boolean.class) return Boolean.class;
        if (p == float.class) return Float.class;
        if (p == double.class) return Double.class;
        if (p == byte.class) return Byte.class;
        if (p == short.class) return Short.class;
        if (p == char.class) return Character.class;
        return Void.class;
    }

    private static String argsText(Object[] args) {
        StringBuilder sb = new StringBuilder("(");
        if (args != null) for (Object a : args) sb.append(sb.length() > 1 ? ", " : "").append(a == null ? "null" : a.getClass().getName());
        return sb.append(")").toString();
    }
}
