package scheduler

import android.content.Context
import org.acra.config.CoreConfiguration
import org.acra.scheduler.DefaultSenderScheduler

/**
 * ACRA sender scheduler whose scheduling runs the subclass's send().
 */
abstract class BaseReportSender(context: Context, config: CoreConfiguration) : DefaultSenderScheduler(context, config) {
    override fun scheduleReportSending(onlySendSilentReports: Boolean) = send(onlySendSilentReports)

    abstract fun send(onlySendSilentReports: Boolean)
}
