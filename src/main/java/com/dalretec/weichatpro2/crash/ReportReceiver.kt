/*
 * A broadcast receiver that rebuilds an ACRA CoreConfiguration from the string extra "acraConfig".
 * When that works, it sends pending reports through SendingConductor on a new thread, passing
 * along the intent's extras. An intent without the extra, or one whose config deserializes to
 * null, is ignored.
 */
package com.dalretec.weichatpro2.crash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.acra.ACRA
import org.acra.config.CoreConfiguration
import org.acra.sender.SendingConductor
import org.acra.util.IOUtils

class ReportReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Cleared at the start of every receipt, which turns off the debug logging branches below
        // for this call.
        ACRA.DEV_LOGGING = false
        if (intent.hasExtra("acraConfig")) {
            val coreConfiguration = IOUtils
                .deserialize(CoreConfiguration::class.java, intent.getStringExtra("acraConfig"))
            if (ACRA.DEV_LOGGING) {
                ACRA.log.d(
                    ACRA.LOG_TAG,
                    "ReportReceiver config=" + coreConfiguration
                )
            }
            if (coreConfiguration != null) {
                // Send the pending reports off the main thread
                Thread {
                    val sendingConductor = SendingConductor(context, coreConfiguration)
                    val extras = intent.extras
                    // Missing extras are replaced with an empty Bundle, so sendReports always gets
                    // a non-null bundle.
                    sendingConductor.sendReports(false, extras ?: Bundle())
                }.start()
                return
            }
            return
        }
        if (ACRA.DEV_LOGGING) {
            ACRA.log.d(ACRA.LOG_TAG, "ReportReceiver no valid intent was delivered, ignored")
        }
    }
}
