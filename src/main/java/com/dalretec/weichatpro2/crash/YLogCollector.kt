/*
 * An ACRA collector, registered through AutoService, that puts the output of LogDumper.dumpLogs
 * into each report under the key "YLog". If dumping or storing throws, the error is logged as an
 * ACRA warning and the key is left out, so building the report continues. Its enabled and order
 * settings keep the interface defaults.
 */
package com.dalretec.weichatpro2.crash

import android.content.Context
import com.google.auto.service.AutoService
import app.hook.error.LogDumper
import org.acra.ACRA
import org.acra.builder.ReportBuilder
import org.acra.collector.Collector
import org.acra.config.CoreConfiguration
import org.acra.data.CrashReportData

@AutoService(Collector::class)
class YLogCollector : Collector {

    override fun collect(
        context: Context,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        crashReportData: CrashReportData
    ) {
        try {
            val dumpLogs = LogDumper.dumpLogs()
            crashReportData.put("YLog", dumpLogs)
        }catch (e: Throwable) {
            ACRA.log.w(ACRA.LOG_TAG, "Failed to collect YLog: $e")
        }
    }

    override fun enabled(configuration: CoreConfiguration): Boolean {
        return super.enabled(configuration)
    }

    override val order: Collector.Order
        get() = super.order
}
