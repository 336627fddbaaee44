package contract

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * An [ActivityResultContract] that launches the input intent as it is and
 * returns the [android.app.Activity] result as an [ActivityResult].
 */
class PassThroughContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        // Result code and data are wrapped exactly as received; a null intent stays null and no
        // code is treated as failure.
        return ActivityResult(resultCode, intent)
    }

    /**
     * Returns the input [Intent] unchanged.
     *
     * @param context Context to configure the intent.
     * @param input Input specified to the [ActivityResultContract]
     * @return the input intent
     */
    fun resolveIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun createIntent(context: Context, input: Intent): Intent {
        // Launches the caller's own Intent object rather than a copy.
        return resolveIntent(context, input)
    }

    companion object
}
