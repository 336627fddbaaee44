/*
 * An ACRA collector, registered through AutoService. It fills APP_VERSION_NAME and
 * APP_VERSION_CODE with fixed literal values instead of reading them from the package. It also
 * adds TARGET_APP_VERSION_NAME and TARGET_APP_VERSION_CODE, read from the package of the context
 * ACRA passes in. The four-argument collect calls the base class first, which handles the two
 * declared fields through shouldCollect and the five-argument collect. The target fields are added
 * after that.
 */
package com.dalretec.weichatpro2.crash

import android.content.Context
import com.google.auto.service.AutoService
import org.acra.ACRA
import org.acra.ReportField
import org.acra.builder.ReportBuilder
import org.acra.collector.BaseReportFieldCollector
import org.acra.collector.Collector
import org.acra.collector.CollectorException
import org.acra.config.CoreConfiguration
import org.acra.data.CrashReportData
import org.acra.util.PackageManagerWrapper
import org.acra.util.versionCodeLong

@AutoService(Collector::class)
class AppPackageManagerCollector : BaseReportFieldCollector(ReportField.APP_VERSION_NAME, ReportField.APP_VERSION_CODE) {
    @Throws(CollectorException::class)
    override fun collect(
        context: Context,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        crashReportData: CrashReportData
    ) {
        super.collect(context, config, reportBuilder, crashReportData)

        // The package of the given context is reported as the target app
        try {
            // A null package info is turned into an exception so it takes the same fallback path
            // as any other failure.
            val info = PackageManagerWrapper(context).getPackageInfo()
                ?: throw CollectorException("Failed to get package info")
            crashReportData.put("TARGET_APP_VERSION_NAME", info.versionName)
            crashReportData.put("TARGET_APP_VERSION_CODE", info.versionCodeLong)
        } catch (e: Throwable) {
            ACRA.log.w(ACRA.LOG_TAG, "Failed to collect package info: ${e.message}")
            crashReportData.put("TARGET_APP_VERSION_NAME", null as String?)
            crashReportData.put("TARGET_APP_VERSION_CODE", null as String?)
        }
    }

    override fun enabled(configuration: CoreConfiguration): Boolean {
        return super.enabled(configuration)
    }

    override fun shouldCollect(
        context: Context,
        config: CoreConfiguration,
        collect: ReportField,
        reportBuilder: ReportBuilder
    ): Boolean {
        // Only the two fields given to the constructor pass. Any other field is skipped before the
        // five-argument collect runs.
        return collect == ReportField.APP_VERSION_NAME || collect == ReportField.APP_VERSION_CODE
    }

    override fun collect(
        reportField: ReportField,
        context: Context,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        target: CrashReportData
    ) {
        // Because shouldCollect filters first, the else branch is reached only if this method is
        // called directly with another field.
        when (reportField) {
            ReportField.APP_VERSION_NAME -> target.put(ReportField.APP_VERSION_NAME, "1.9.7")
            ReportField.APP_VERSION_CODE -> target.put(ReportField.APP_VERSION_CODE, 10970)
            else -> throw IllegalArgumentException()
        }
    }
}
