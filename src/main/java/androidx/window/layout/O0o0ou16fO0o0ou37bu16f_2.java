package androidx.window.layout;

import android.graphics.Rect;

/**
 * Supplies the bounds as an android.graphics.Rect, in whatever coordinates the implementer uses.
 */
public interface O0o0ou16fO0o0ou37bu16f_2 {
    Rect getBounds();
}
