package storage

import android.content.Context
import java.io.File

/**
 * The app's private data directory (the parent of shared_prefs).
 */
fun getAppDataDir(context: Context): File = File(context.applicationInfo.dataDir)
