/*
 * Activity for the update flow, with its lifecycle, permission handling and most logic declared as
 * native methods. It holds an UpdateViewModel obtained through viewModels(), two preference stores
 * and a generated view binding. The companion's static natives have the shapes of an
 * activity-result callback, an insets listener, a click listener, an UpdateState observer and a
 * dialog button listener. The instance natives include one that returns the view model, one that
 * takes a File and ones returning an Int and a String. Nothing in the Kotlin code sets the
 * lateinit fields, so native onCreate must set them before anything else reads them.
 */
package com.dalretec.weichatpro2.app.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import app.ui.binding.UpdateActivityBinding
import update.UpdateState
import update.UpdateViewModel
import android.content.SharedPreferences as PreferenceStore
import java.io.File

class UpdateActivity : AppCompatActivity() {

    /**
     * Holds the Lazy itself rather than the model, so the activity-scoped UpdateViewModel is
     * created only on first value access and survives configuration changes.
     */
    private val viewModelLazy: Lazy<UpdateViewModel> = viewModels()
    private lateinit var settings: PreferenceStore
    private lateinit var prefs: PreferenceStore
    /**
     * Despite its name, this holds the generated layout binding for the activity's views.
     */
    private lateinit var downloadManager: UpdateActivityBinding

    companion object {
        // Implemented in native code.
        @JvmStatic
        external fun `oOO00ǚoOO00ྰǚ`(activity: UpdateActivity, activityResult: ActivityResult)

        @JvmStatic
        private external fun `oOO0ǛoOO0ĝǛ`(view: View, insets: WindowInsetsCompat): WindowInsetsCompat

        @JvmStatic
        external fun `oOOO0ǟoOOO0ࠡǟ`(activity: UpdateActivity, view: View)

        /**
         * Takes an UpdateState alongside the activity, matching an observer of the view model's
         * state.
         */
        @JvmStatic
        external fun `oOOOOǡoOOOOՔǡ`(activity: UpdateActivity, state: UpdateState)

        /**
         * Matches DialogInterface.OnClickListener, where which identifies the button or item that
         * was pressed.
         */
        @JvmStatic
        external fun `oOOOoǢoOOOoӿǢ`(dialog: DialogInterface, which: Int)

        @JvmStatic
        external fun `oOOo0ǣoOOo0̞ǣ`(activity: UpdateActivity)

        @JvmStatic
        external fun `oOOoǤoOOoʬǤ`(activity: UpdateActivity)

        @JvmStatic
        external fun `oOo00ǦoOo00ႎǦ`(activity: UpdateActivity, activityResult: ActivityResult)
    }

    // Implemented in native code.
    external fun `oO0OoǓoO0Oo̯Ǔ`()

    external fun `oO0o0ǔoO0o0Цǔ`(): Int

    external fun `oO0oOǖoO0oOฒǖ`(): UpdateViewModel

    external fun `oO0ooǗoO0ooԍǗ`(file: File)

    external fun `oO0oǕoO0oՏǕ`(): String

    external fun `oOO0OǜoOO0Oβǜ`()

    external fun `oOOOǠoOOOྺǠ`()

    public external override fun onCreate(savedInstanceState: Bundle?)

    external override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    )
}
