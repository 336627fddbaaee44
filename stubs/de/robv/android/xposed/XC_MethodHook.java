// Stand-in for the Xposed framework API (de.robv.android.xposed): a hook callback with its parameter.
package de.robv.android.xposed;

import java.lang.reflect.Member;

/**
 * Hook callback and parameter, lacking the Xposed class's XCallback base, PRIORITY constants,
 * Unhook handle and getResultOrThrowable.
 */
public abstract class XC_MethodHook {
    public final int priority;

    public XC_MethodHook() { this(50); }

    public XC_MethodHook(int priority) { this.priority = priority; }

    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {}

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {}

    public static final class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
        private Object result;
        private Throwable throwable;
        boolean returnEarly;

        public Object getResult() { return result; }

        public void setResult(Object result) { this.result = result; this.throwable = null; this.returnEarly = true; }

        public Throwable getThrowable() { return throwable; }

        public boolean hasThrowable() { return throwable != null; }

        public void setThrowable(Throwable throwable) { this.throwable = throwable; this.result = null; this.returnEarly = true; }
    }
}
