package sender

import android.content.Context
import org.acra.config.CoreConfiguration
import org.acra.sender.ReportSender

/**
 * Which kinds of ACRA report senders the configuration enables.
 */
object SenderSupport {
    fun hasServiceSenders(context: Context, config: CoreConfiguration) = ReportSender.hasBackgroundSenders(context, config)

    fun hasInProcessSenders(context: Context, config: CoreConfiguration) = ReportSender.hasForegroundSenders(context, config)
}
