/*
 * Tries three routes in order to turn a picked Uri into a path. A file Uri gives its own path, and
 * a primary external-storage document maps under the external storage directory. Otherwise the
 * DATA column of a content query is used. The result is null when no route gives a value.
 */
package app.support

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File

/**
 * Turns a picked file Uri (file://, external-storage document, MediaStore content) into a file
 * path.
 */
class UriPathResolver private constructor(private val context: Context?) {
    fun getPath(uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        if (uri.authority == "com.android.externalstorage.documents" && DocumentsContract.isDocumentUri(context, uri)) {
            // For example, the id primary:Download/a.txt splits into primary and Download/a.txt.
            // The limit of 2 keeps any further colons inside the path.
            val parts = DocumentsContract.getDocumentId(uri).split(":", limit = 2)
            if (parts[0] == "primary" && parts.size == 2) return File(Environment.getExternalStorageDirectory(), parts[1]).absolutePath
        }
        return context?.contentResolver?.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
            if (c.moveToFirst()) c.getString(0) else null
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context?) = UriPathResolver(context)
    }
}
