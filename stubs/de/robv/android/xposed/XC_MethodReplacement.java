// Stand-in for the Xposed framework API (de.robv.android.xposed): a callback that replaces the hooked member.
package de.robv.android.xposed;

public abstract class XC_MethodReplacement extends XC_MethodHook {
    public XC_MethodReplacement() { super(); }

    public XC_MethodReplacement(int priority) { super(priority); }

    @Override
    protected final void beforeHookedMethod(MethodHookParam param) throws Throwable {
        try {
            param.setResult(replaceHookedMethod(param));
        } catch (Throwable t) {
            param.setThrowable(t);
        }
    }

    protected abstract Object replaceHookedMethod(MethodHookParam param) throws Throwable;

    public static XC_MethodReplacement returnConstant(final Object result) {
        return new XC_MethodReplacement() {
            @Override
            protected Object replaceHookedMethod(MethodHookParam param) { return result; }
        };
    }

    public static final XC_MethodReplacement DO_NOTHING = returnConstant(null);
}
