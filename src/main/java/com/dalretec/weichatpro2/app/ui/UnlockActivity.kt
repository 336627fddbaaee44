/*
 * Activity whose creation, permission handling and logic are all declared external, so the Kotlin
 * side only holds fields, one package-version helper and native entry points. The companion's
 * static natives take the activity plus a View, WindowInsetsCompat or ActivityResult, the same
 * shapes as click listeners, an insets listener and activity-result callbacks. Network results
 * reach this class through PriceCallback, whose Runnables call the instance native method that
 * produces price text and write it into priceView. priceView is the only public, nullable field,
 * which lets SetPriceRunnable assign its text from outside.
 */
package com.dalretec.weichatpro2.app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import android.content.SharedPreferences as PreferenceStore

class UnlockActivity : AppCompatActivity() {
    /**
     * None of the lateinit fields has a Kotlin initializer; reading any of them before native code
     * assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: PreferenceStore
    private lateinit var cacheStore: PreferenceStore
    private lateinit var loader: PreferenceStore
    private lateinit var titleView: TextView
    private lateinit var messageView: TextView
    private lateinit var detailView: TextView
    /**
     * Public and nullable so SetPriceRunnable can reach it; it stays null until something assigns
     * it.
     */
    var priceView: TextView? = null
    private lateinit var versionView: TextView
    private lateinit var confirmButton: Button
    private lateinit var secondaryButton: Button

    companion object {
        /**
         * Returns the installed versionCode as a decimal string, or a fixed not-installed string
         * when the package manager cannot find the package.
         */
        fun getVersionCode(context: Context, packageName: String?): String {
            val packageManager = context.packageManager
            return try {
                // Only NameNotFoundException is caught, so a null packageName throws from the !!
                // instead of returning the fallback.
                packageManager.getPackageInfo(packageName!!, 0).versionCode.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                "未安装"
            }
        }

        fun getIdentifier(): String = "d0d79a8c"

        // Implemented in native code.
        @JvmStatic
        external fun `oOOOOǡoOOOOՔǡ`(activity: UnlockActivity, view: View)

        @JvmStatic
        external fun `oOOOoǢoOOOoӿǢ`(activity: UnlockActivity, view: View)

        @JvmStatic
        external fun `oOOo0ǣoOOo0̞ǣ`(view: View, insets: WindowInsetsCompat): WindowInsetsCompat

        @JvmStatic
        external fun `oOOoǤoOOoʬǤ`(activity: UnlockActivity, view: View)

        @JvmStatic
        external fun `oOo00ǦoOo00ႎǦ`(activity: UnlockActivity, view: View)

        @JvmStatic
        external fun `oOoOOǫoOoOOͧǫ`(activity: UnlockActivity, activityResult: ActivityResult)

        @JvmStatic
        external fun `oOoo0ǬoOoo0ŒǬ`(activity: UnlockActivity, activityResult: ActivityResult)

        @JvmStatic
        external fun `oo00Ǯoo00ൾǮ`(activity: UnlockActivity, activityResult: ActivityResult)
    }

    // Implemented in native code.
    private external fun `oO0oOǖoO0oOฒǖ`()

    private external fun `oO0oǕoO0oՏǕ`(): Boolean

    private external fun `oOOO0ǟoOOO0ࠡǟ`(): Boolean

    external fun `oO0ooǗoO0ooԍǗ`(): String

    /**
     * Its result is the text SetPriceRunnable places in priceView for the price taken from the
     * response body.
     */
    external fun `oOO00ǚoOO00ྰǚ`(s: String?): String

    external fun `oOO0OǜoOO0Oβǜ`(s: String?)

    external fun `oOO0ǛoOO0ĝǛ`(): String

    external fun `oOOOǠoOOOྺǠ`(): Boolean

    external fun `oOo0OǨoOo0OకǨ`()

    external fun `oOooǭoOooୢǭ`()

    /**
     * The entire onCreate body is native, including whatever views and preferences it sets up.
     */
    public external override fun onCreate(savedInstanceState: Bundle?)

    external override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    )
}
