// Stand-in for the Xposed framework API (de.robv.android.xposed): keeps every hook per member and runs them when the host's side calls a hooked member through invokeHooked.
package de.robv.android.xposed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class XposedBridge {
    public interface Original {
        Object call() throws Throwable;
    }

    private static final Map<Member, List<XC_MethodHook>> hooks = new ConcurrentHashMap<>();
    private static final ThreadLocal<Member> callingOriginal = new ThreadLocal<>();
    private static final ThreadLocal<ArrayDeque<Object[]>> dispatching = ThreadLocal.withInitial(ArrayDeque::new);

    private XposedBridge() {}

    public static void log(String text) { System.out.println("Xposed: " + text); }

    public static void log(Throwable t) {
        java.io.StringWriter w = new java.io.StringWriter();
        t.printStackTrace(new java.io.PrintWriter(w));
        log(w.toString());
    }

    public static void hookMethod(Member hookMethod, XC_MethodHook callback) {
        if (!(hookMethod instanceof Method) && !(hookMethod instanceof Constructor))
            throw new IllegalArgumentException("Only methods and constructors can be hooked: " + hookMethod);
        List<XC_MethodHook> list = hooks.computeIfAbsent(hookMethod, m -> new ArrayList<>());
        synchronized (list) {
            int i = 0;
            while (i < list.size() && list.get(i).priority >= callback.priority) i++;
            list.add(i, callback);
        }
    }

    public static void unhookMethod(Member hookMethod, XC_MethodHook callback) {
        List<XC_MethodHook> list = hooks.get(hookMethod);
        if (list != null) synchronized (list) { list.remove(callback); }
    }

    /** The callbacks hooked on a member, highest priority first (a copy). */
    public static List<XC_MethodHook> getHooks(Member member) {
        List<XC_MethodHook> list = hooks.get(member);
        if (list == null) return new ArrayList<>();
        synchronized (list) { return new ArrayList<>(list); }
    }

    /** Every member that has at least one hook. */
    public static Set<Member> getHookedMembers() {
        Set<Member> members = new HashSet<>();
        for (Map.Entry<Member, List<XC_MethodHook>> e : hooks.entrySet()) if (!e.getValue().isEmpty()) members.add(e.getKey());
        return members;
    }

    /** Nothing is compiled ahead here, so there is nothing to deoptimize. */
    public static void deoptimizeMethod(Member deoptimizedMethod) {}

    /**
     * The framework's dispatch, called by the host's side inside a hooked member's body:
     * before callbacks, then the member's own body ({@code original}) unless a callback set a result or
     * throwable, then the after callbacks in reverse order. Returns the result or throws the throwable.
     */
    public static Object invokeHooked(Member member, Object thisObject, Object[] args, Original original) {
        if (member.equals(callingOriginal.get())) {
            callingOriginal.set(null);
            return callOriginal(original);
        }
        List<XC_MethodHook> callbacks = getHooks(member);
        if (callbacks.isEmpty()) return callOriginal(original);
        dispatching.get().push(new Object[]{member, thisObject, original});
        try {
            return dispatch(callbacks, member, thisObject, args, original);
        } finally {
            dispatching.get().pop();
        }
    }

    private static Object dispatch(List<XC_MethodHook> callbacks, Member member, Object thisObject, Object[] args, Original original) {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = member;
        param.thisObject = thisObject;
        param.args = args == null ? new Object[0] : args;
        int before = 0;
        do {
            try {
                callbacks.get(before).beforeHookedMethod(param);
            } catch (Throwable t) {
                log(t);
                param.setResult(null);
                param.returnEarly = false;
                continue;
            }
            if (param.returnEarly) { before++; break; }
        } while (++before < callbacks.size());
        if (!param.returnEarly) {
            try {
                param.setResult(original.call());
            } catch (Throwable t) {
                param.setThrowable(t);
            }
        }
        for (int i = before - 1; i >= 0; i--) {
            Object lastResult = param.getResult();
            Throwable lastThrowable = param.getThrowable();
            try {
                callbacks.get(i).afterHookedMethod(param);
            } catch (Throwable t) {
                log(t);
                if (lastThrowable == null) param.setResult(lastResult); else param.setThrowable(lastThrowable);
            }
        }
        if (param.hasThrowable()) throw XposedBridge.<RuntimeException>sneaky(param.getThrowable());
        return param.getResult();
    }

    /**
     * Calls the member's own body, without its hooks. A constructor being dispatched for thisObject
     * runs its own body on that object; any other constructor makes a new instance.
     */
    public static Object invokeOriginalMethod(Member method, Object thisObject, Object[] args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        if (method instanceof Constructor)
            for (Object[] d : dispatching.get())
                if (method.equals(d[0]) && d[1] == thisObject) return callOriginal((Original) d[2]);
        Member previous = callingOriginal.get();
        callingOriginal.set(method);
        try {
            if (method instanceof Method) {
                ((Method) method).setAccessible(true);
                return ((Method) method).invoke(thisObject, args);
            }
            ((Constructor<?>) method).setAccessible(true);
            try {
                return ((Constructor<?>) method).newInstance(args);
            } catch (InstantiationException e) {
                throw new IllegalArgumentException(e);
            }
        } finally {
            callingOriginal.set(previous);
        }
    }

    private static Object callOriginal(Original original) {
        try {
            return original.call();
        } catch (Throwable t) {
            throw XposedBridge.<RuntimeException>sneaky(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
