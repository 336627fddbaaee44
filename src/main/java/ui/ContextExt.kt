// Context.dpToPx over app.ui.ResourceUtils.dpToPx.
package ui

import android.content.Context
import app.ui.ResourceUtils

fun Context.dpToPx(dp: Float): Int = ResourceUtils.dpToPx(this, dp)
