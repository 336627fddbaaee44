/*
 * Formats byte counts as readable sizes and epoch-millisecond timestamps as text, both in the
 * default locale.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatFileSize(size: Long): String {
    // Zero and negative sizes both yield "0B".
    if (size <= 0) return "0B"

    val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB")
    var unitIndex = 0
    var calculatedSize = size.toDouble()

    // Divides by 1024 until the value is below 1024 or the unit reaches YB, so 1536 becomes
    // 1.50KB.
    while (calculatedSize >= 1024 && unitIndex < units.size - 1) {
        calculatedSize /= 1024
        unitIndex++
    }

    return String.format(Locale.getDefault(), "%.2f%s", calculatedSize, units[unitIndex])
}

fun formatDate(time: Long, pattern: String): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
