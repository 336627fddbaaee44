/*
 * Builds the path of a named shared-preferences XML file under the app data directory and widens
 * permissions on that file and its ancestors. setFileAccessible reports success only when all
 * three permission calls return true.
 */
package prefs

import android.content.Context
import java.io.File
import storage.getAppDataDir

// Makes the prefs file and each parent directory readable by all users, stopping at the first failure.
fun Context.makePrefsAccessible(prefsName: String) {
    var file: File? = getSharedPrefsFile(prefsName)
    if (file!!.exists()) {
        do {
            if (!setFileAccessible(file!!)) {
                file = null
            }
            if (file == null) {
                return
            }
            // parentFile is null at the filesystem root, which ends the loop.
            file = file!!.parentFile
        } while (file != null)
    }
}


fun Context.getSharedPrefsFile(prefsName: String): File {
    val path = getAppDataDir(this)
    val sharedPrefsFolder = File(path, "shared_prefs")
    return File(sharedPrefsFolder, "$prefsName.xml")
}

/**
 * Execute and read are granted to everyone (ownerOnly false), but write stays owner-only because
 * setWritable(true) keeps its default; && skips the later calls once one returns false.
 */
fun setFileAccessible(file: File): Boolean {
    return file.setExecutable(true, false)
            && file.setWritable(true)
            && file.setReadable(true, false)
}
