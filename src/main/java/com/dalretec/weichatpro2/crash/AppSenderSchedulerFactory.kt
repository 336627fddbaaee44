/*
 * Registered through AutoService so that ACRA schedules report sending with ChatReportSender,
 * built from the context and configuration passed to create.
 */
package com.dalretec.weichatpro2.crash

import android.content.Context
import com.google.auto.service.AutoService
import org.acra.config.CoreConfiguration
import org.acra.scheduler.SenderScheduler
import org.acra.scheduler.SenderSchedulerFactory
import app.report.ChatReportSender

@AutoService(SenderSchedulerFactory::class)
class AppSenderSchedulerFactory : SenderSchedulerFactory {
    override fun create(context: Context, config: CoreConfiguration): SenderScheduler {
        return ChatReportSender(context, config)
    }

    override fun enabled(configuration: CoreConfiguration): Boolean {
        return super.enabled(configuration)
    }
}
