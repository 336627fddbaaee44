/*
 * An ACRA report interaction that loads the stored report and logs its stack trace through YLog.
 * It also saves the same text to a timestamped file under Documents/WeichatPro2/crash on external
 * storage. A failure while writing the file is logged to YLog, and a failure while loading is
 * printed. Neither stops the interaction.
 */
package com.dalretec.weichatpro2.crash

import android.content.Context
import android.os.Environment
import com.google.auto.service.AutoService
import com.torsazo.yukihookapi.hook.log.YLog
import org.acra.ReportField
import org.acra.config.CoreConfiguration
import org.acra.file.CrashReportPersister
import org.acra.interaction.ReportInteraction
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@AutoService(ReportInteraction::class)
class LogFileInteraction : ReportInteraction {
    override fun performInteraction(
        context: Context,
        config: CoreConfiguration,
        reportFile: File
    ): Boolean {

        try {

            val crashReport = CrashReportPersister().load(reportFile)

            // A report without STACK_TRACE gives an empty log body and an empty file instead of an
            // error.
            val stackTrace = crashReport.getString(ReportField.STACK_TRACE) ?: ""

            YLog.error("Weichat Crash/微聊崩溃了！\n$stackTrace")

            try {
                val folder = File(
                    Environment.getExternalStorageDirectory(),
                    "Documents/WeichatPro2/crash/"
                )
                // The result of mkdirs is not checked. If the folder is still missing,
                // createNewFile throws IOException, which the inner catch logs.
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // Names are precise to the second. For a second crash in the same second,
                // createNewFile leaves the existing file and writeText overwrites it.
                val date =
                    SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(Date(System.currentTimeMillis()))
                val file = File(
                    Environment.getExternalStorageDirectory(),
                    "Documents/WeichatPro2/crash/crash_log_$date.txt"
                )
                file.createNewFile()
                file.writeText(stackTrace)
            }catch (e: Throwable) {
                YLog.error("写入文件失败", e)
            }
        }catch (e: Throwable) {
            e.printStackTrace()
        }

        // Returns true on every path, including when loading or writing failed.
        return true
    }

    override fun enabled(configuration: CoreConfiguration): Boolean {
        return super.enabled(configuration)
    }
}
