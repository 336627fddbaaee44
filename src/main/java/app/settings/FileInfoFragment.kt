/*
 * Shows a file's name and size taken from the fragment arguments and downloads the file into a
 * subfolder of the public Downloads directory when the button is pressed. onCreate reads the
 * arguments, onViewCreated binds the views and the click handler, and onDownloadClick picks the
 * multi-url path (downloadFromList) or the single-url path (startDownload). Both paths run in
 * OkHttp callbacks, copy the body to the local file in 1 KB chunks and report progress through
 * setProgress, which posts view updates to the main thread. The shared progress field also acts as
 * a busy flag, so a non-zero value blocks a new download.
 */
package app.settings

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.dalretec.weichatpro2.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import core.AppExecutors
import app.support.ServiceLocator
import ui.showToast
import app.util.formatFileSize
import app.util.uniqueFile

class FileInfoFragment : BaseSettingFragment() {
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_file_info, container, false)

    private var fileName: String? = null
    private var downloadUrl: String? = null
    /**
     * When this list is non-empty it takes precedence over downloadUrl.
     */
    private var downloadUrls: List<String>? = emptyList()
    private var fileSize: Long? = null
    lateinit var tip: TextView
    private lateinit var progressView: LinearProgressIndicator
    /**
     * Last percentage passed to setProgress; onDownloadClick treats any non-zero value as a
     * download in progress.
     */
    private var progress = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            fileName = getString("fileName")
            downloadUrl = getString("downloadUrl")
            downloadUrls = getStringArrayList("downloadUrls")
            // Bundle.getLong returns 0 for a missing key, so fileSize stays null only when the
            // fragment has no arguments at all.
            fileSize = getLong("fileSize")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialTextView>(R.id.fileName).text = getString(R.string.file_name, fileName)
        view.findViewById<MaterialTextView>(R.id.fileSize).text = getString(
            R.string.file_size,
            if (fileSize != null && fileSize!! >= 0L) {
                formatFileSize(fileSize!!)
            } else "未知"
        )
        tip = view.findViewById(R.id.textView)
        progressView = view.findViewById(R.id.progress_view)
        progressView.progress = 0;
        val button = view.findViewById<MaterialButton>(R.id.button)
        button.setOnClickListener {
            onDownloadClick(button, it)
        }
    }

    /**
     * Returns a fraction clamped to 0.0..1.0, and an unknown or zero total gives 0.0. For example,
     * 512 of 2048 bytes gives 0.25, which shows as 25%.
     */
    private fun calculateProgress(current: Long, total: Long): Double =
        if (total <= 0L || current <= 0L) 0.0 else if (current >= total) 1.0 else current / total.toDouble()

    /**
     * The field is written on the calling network thread, while the views are only touched on the
     * main thread.
     */
    private fun setProgress(value: Int) {
        progress = value
        AppExecutors.runOnMainThread {
            tip.text = "$value%"
            progressView.progress = value
        }
    }

    private fun onDownloadClick(button: MaterialButton, view: View) {
        if (progress != 0) {
            button.context.showToast("正在下载中");
            return
        }
        val downloadDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "WeichatPro2"
        )

        if (!downloadDir.exists()) downloadDir.mkdirs()

        // The stored name is first reduced by localFileName to its last path segment and then
        // placed inside downloadDir.
        val localFile = File(downloadDir, localFileName()).uniqueFile()
        // If the chosen file already exists, it is deleted and recreated empty so the download
        // starts from zero bytes.
        if (localFile.exists() && localFile.delete()) {
            localFile.createNewFile()
        }

        button.context?.showToast("开始下载")

        if (!downloadUrls.isNullOrEmpty()) {
            // download from list
            downloadFromList(localFile)
        } else if (!downloadUrl.isNullOrEmpty()) {
            startDownload(localFile)
        } else {
            AppExecutors.runOnMainThread {
                showNoLinkMessage(button)
            }
        }
    }

    /**
     * Keeps only the text after the last '/', so "a/b/c.zip" becomes "c.zip". An empty name, "."
     * or ".." becomes "unknown", so the file cannot resolve to the folder itself or its parent.
     */
    private fun localFileName(): String {
        val name = fileName?.substringAfterLast('/')
        return if (name.isNullOrEmpty() || name == "." || name == "..") "unknown" else name
    }

    private fun showNoLinkMessage(button: MaterialButton) {
        button.context.showToast("没有下载链接")
    }

    /**
     * Builds a GET request for the part at the given index, and an index outside the list gives an
     * empty url string.
     */
    private fun buildCall(position: Int): Call =
        ServiceLocator.service.newCall(
            Request.Builder().get().url(downloadUrls?.getOrNull(position) ?: "").build()
        )

    private fun startDownload(localFile: File) {
        ServiceLocator.service.newCall(Request.Builder().get().url(downloadUrl ?: "").build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    AppExecutors.runOnMainThread {
                        context?.let {
                            it.showToast("下载失败：$e")
                        }
                    }
                }

                // response.use closes the response whichever branch below runs.
                override fun onResponse(call: Call, response: Response): Unit = response.use {
                    val body = response.body
                    if (response.isSuccessful && body != null) {
                        try {
                            // OkHttp reports -1 when the length is unknown, and calculateProgress
                            // then keeps the percentage at 0 for the whole transfer.
                            val contentLength = body.contentLength()
                            FileOutputStream(localFile).use { fos ->
                                val buffer = ByteArray(1024)
                                var bytesRead: Int
                                var totalBytesRead = 0L

                                while (body.byteStream().read(buffer).also { bytesRead = it } != -1) {
                                    fos.write(buffer, 0, bytesRead)
                                    totalBytesRead += bytesRead

                                    // Update progress
                                    val progressPercentage: Int =
                                        (calculateProgress(totalBytesRead, contentLength) * 100).toInt()
                                    setProgress(progressPercentage)
                                }

                                fos.flush()
                            }
                            // When the copy finishes, the completion text with the absolute path
                            // replaces the percentage in tip.
                            AppExecutors.runOnMainThread {
                                tip.text = getContext()?.getString(
                                    R.string.download_complete,
                                    localFile.absolutePath
                                )
                            }
                        } catch (e: Throwable) {
                            AppExecutors.runOnMainThread {
                                context?.let {
                                    it.showToast("下载失败：$e")
                                }
                            }
                            // Resetting progress to 0 lets the button start a new download.
                            setProgress(0)
                        }
                    } else {
                        AppExecutors.runOnMainThread {
                            context?.let {
                                it.showToast("下载失败：${response.message}")
                            }
                        }
                    }
                }
            })
    }

    // Each url is one part; the parts are written one after another into the same file.
    private fun downloadFromList(localFile: File) {
        // position is the index of the url being fetched, and fileLength counts the bytes written
        // across all parts so far.
        var position = 0
        var fileLength = 0L
        // One stream is shared by every part and is closed after the last part is written or a
        // part fails.
        val fos = FileOutputStream(localFile)
        val callback: Callback = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                fos.close()
                AppExecutors.runOnMainThread {
                    context?.let {
                        it.showToast("下载失败：$e")
                    }
                }
                setProgress(0)
            }

            override fun onResponse(call: Call, response: Response): Unit = response.use {
                val body = response.body
                if (response.isSuccessful && body != null) {
                    try {
                        body.byteStream().use { input ->
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            while (input.read(buffer).also { bytesRead = it } != -1) {
                                fos.write(buffer, 0, bytesRead)
                                fileLength += bytesRead.toLong()
                                val progressPercentage: Int =
                                    (calculateProgress(fileLength, fileSize ?: 0) * 100).toInt()
                                setProgress(progressPercentage)
                            }
                        }
                        fos.flush()

                        // The last index is size minus 1. With 3 urls, finishing part 0 or part 1
                        // enqueues the next part with this same callback, and finishing part 2
                        // closes the stream and shows completion.
                        if (position < (downloadUrls?.size?.minus(1) ?: 0)) {
                            position++
                            buildCall(position).enqueue(this)
                        } else {
                            fos.close()
                            AppExecutors.runOnMainThread {
                                tip.text = getContext()?.getString(
                                    R.string.download_complete,
                                    localFile.absolutePath
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        // Closing here stops the chain, so no later part is requested.
                        fos.close()
                        AppExecutors.runOnMainThread {
                            context?.let {
                                it.showToast("下载失败：$e")
                            }
                        }
                        setProgress(0)
                    }
                } else {
                    // An unsuccessful status or a missing body ends the whole multi-part download,
                    // not just this part.
                    fos.close()
                    AppExecutors.runOnMainThread {
                        context?.let {
                            it.showToast(
                                "下载失败：${response.message}"
                            )
                        }
                    }
                    setProgress(0)
                }
            }
        }
        // Only part 0 is enqueued here. Every later part is enqueued from onResponse, so the parts
        // are fetched strictly one after another and written in order.
        buildCall(position).enqueue(callback)
    }
}
