package app.crash

import com.torsazo.yukihookapi.hook.log.YLog
import org.acra.ACRA

/**
 * Reports a caught throwable: into the module log and to ACRA as a silent report.
 */
object Crash {
    @JvmStatic
    fun report(throwable: Throwable) {
        YLog.error("WeichatPro2 error", throwable)
        ACRA.errorReporter.handleSilentException(throwable)
    }
}
