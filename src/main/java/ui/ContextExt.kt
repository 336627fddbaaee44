/*
 * Converts density-independent pixels to pixels for this Context through ResourceUtils.
 */
package ui

import android.content.Context
import app.ui.ResourceUtils

fun Context.dpToPx(dp: Float): Int = ResourceUtils.dpToPx(this, dp)
