/*
 * Schedules ACRA report sending by packing the serialized config and flags into one Bundle. That
 * Bundle goes to ShareToChatService for background senders and to an in-process SendingConductor
 * for foreground senders. Both branches can run on the same call.
 */
package app.report

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.xtc.share.presenter.ShareToChatService
import org.acra.sender.ReportSender
import org.acra.sender.SendingConductor
import org.acra.scheduler.DefaultSenderScheduler
import org.acra.util.IOUtils
import org.acra.config.CoreConfiguration

internal class ChatReportSender(
    private val context: Context,
    private val config: CoreConfiguration
) : DefaultSenderScheduler(context, config) {
    override fun scheduleReportSending(onlySendSilentReports: Boolean) {
        val extras: Bundle = Bundle()
        // The configuration travels as a serialized string because Intent extras only carry
        // parcelable or serializable values.
        extras.putString("acraConfig", IOUtils.serialize(config))
        extras.putBoolean("onlySendSilentReports", onlySendSilentReports)
        extras.putBoolean("report", true)
        // Called last, so that configureExtras can add to or override the entries set above before
        // either branch uses the Bundle.
        configureExtras(extras)

        if (ReportSender.hasBackgroundSenders(context, config)) {
            Intent().apply {
                putExtras(extras)
                component = ComponentName(context.packageName, ShareToChatService::class.java.name)
                // From API 26, an app in the background cannot start a plain service, so it must
                // use startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(this)
                } else {
                    context.startService(this)
                }
            }
        }
        // Senders that run in this process are invoked directly
        if (ReportSender.hasForegroundSenders(context, config)) SendingConductor(
            context,
            config
        ).sendReports(true, extras)
    }
}
