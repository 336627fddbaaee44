package ixviBex

import android.content.Context
import android.content.Intent

/**
 * Contract that builds an [Intent] from an input and turns the returned activity result into an output.
 *
 * @param I type of input used to create the intent.
 * @param O type of output parsed from the result.
 */
abstract class ActivityResultContract<I, O> {
    /**
     * Holder for a result that is available without launching an activity.
     *
     * @param T type of the held value.
     */
    class SynchronousResult<T>(public val value: T)

    /**
     * Creates the [Intent] to launch for the given [input].
     *
     * @param context Context to configure the Intent.
     * @param input Input this contract was called with.
     *
     * @return Intent to launch.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts the result code and the returned [intent] to an output value.
     *
     * @param resultCode Result code returned by the launched activity.
     * @param intent Returned data, may be null.
     *
     * @return The parsed output.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Resolves [input] to a result without launching an activity.
     *
     * @param context Context to configure the Intent.
     * @param input Input this contract was called with.
     *
     * @return a synchronous result or null if there is none.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        // Returning null tells the caller there is no shortcut, so it must launch the Intent from
        // createIntent and later pass the outcome to parseResult. The base class never returns a
        // value; only an override can.
        return null
    }
}
