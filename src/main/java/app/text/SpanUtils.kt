/*
 * Calls action with each span's index and object; text that is not Spanned is skipped.
 */
package app.text

import android.text.Spanned
import android.widget.TextView

fun TextView.forEachSpan(action: (index: Int, span: Any) -> Unit) {
    val spanned = text as? Spanned ?: return
    val spans = spanned.getSpans<Any>(0, spanned.length, Any::class.java)
    spans.forEachIndexed { index, span ->
        action(index, span)
    }
}
