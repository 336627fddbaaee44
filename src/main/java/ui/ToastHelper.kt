package ui

import android.content.Context
import android.widget.Toast

/**
 * Toast helper shared by the hooks and the settings screens.
 */
object ToastHelper {
    @JvmStatic
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}

fun Context.showToast(text: String) = ToastHelper.showToast(this, text)
