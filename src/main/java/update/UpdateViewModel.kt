/*
 * Checks a remote version listing and, when a newer build exists, downloads the update APK into a
 * subfolder of the public Downloads directory, reporting everything through one UpdateState
 * LiveData. checkVersion must run first, because it fills apkUrl and sets isConfirmingUpdate;
 * startDownload without a URL only raises showUpdateDialog. Network and file work run on
 * Dispatchers.IO inside viewModelScope, and every state change copies the current value so
 * unrelated fields survive. progress turns the download sizes into a 0–100 percentage.
 */
package update

import android.app.Application
import android.os.Environment

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.support.ServiceLocator

import okhttp3.Request

import java.io.File
import java.io.FileOutputStream

class UpdateViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set only by checkVersion from the fourth response line; it stays null when the reply has
     * just three lines.
     */
    private var apkUrl: String? = null
    private val updateState = MutableLiveData(UpdateState())
    val state: LiveData<UpdateState> = updateState

    /**
     * Compares localVersion with the first response line: local 5 against latest 7 asks the UI to
     * confirm an update, while local 7 against latest 7 reports the up-to-date message.
     */
    fun checkVersion(localVersion: Long) {
        viewModelScope.launch {
            try {
                // Assigned directly because the coroutine starts on the main dispatcher; this also
                // clears any earlier error before the request.
                updateState.value = state.value?.copy(isLoading = true, error = null)
                val response = withContext(Dispatchers.IO) {
                    ServiceLocator.getService().newCall(
                        Request.Builder().get().url("https://downloads.example/service/wcp2/ver").build()
                    ).execute()
                }
                if (response.isSuccessful) {
                    val body = response.body?.string()
                    // Expected lines: latest version, two supported-version bounds, download URL
                    val lines = body?.split("\n") ?: emptyList()
                    // Fewer than three lines, or a first line that is not a number, falls through
                    // to the parse error below.
                    if (lines.size >= 3) {
                        val latestVersion = lines[0].toLongOrNull()
                        if (latestVersion != null) {
                            if (localVersion >= latestVersion) {
                                updateState.postValue(
                                    state.value?.copy(isLoading = false, error = "当前已是最新版本")
                                )
                                return@launch
                            } else {
                                // getOrNull keeps a three-line reply valid, and startDownload
                                // handles the missing URL.
                                apkUrl = lines.getOrNull(3)
                                // Supported bounds that fail to parse become -1 rather than
                                // failing the check.
                                updateState.postValue(
                                    state.value?.copy(
                                        isLoading = false,
                                        isConfirmingUpdate = true,
                                        supportedMinVer = lines[1].toIntOrNull() ?: -1,
                                        supportedMaxVer = lines[2].toIntOrNull() ?: -1
                                    )
                                )
                                return@launch
                            }
                        }
                    }
                    updateState.postValue(state.value?.copy(isLoading = false, error = "数据解析错误"))
                } else {
                    updateState.postValue(
                        state.value?.copy(
                            isLoading = false, error = "请求错误：${response.message}"
                        )
                    )
                    // The body is never read on this path, so the response is closed here.
                    response.close()
                }
            } catch (e: Exception) {
                // Catches IOException from execute and anything else thrown in the block, then
                // restores isLoading to false with the message.
                updateState.value =
                    state.value?.copy(isLoading = false, error = "网络错误：${e.message}")
            }
        }
    }

    fun dismissMessage() {
        updateState.value = state.value?.copy(error = null)
    }

    /**
     * Every call first clears isConfirmingUpdate, then either requests the update dialog or starts
     * the transfer.
     */
    fun startDownload() {
        updateState.value =
            state.value?.copy(
                isConfirmingUpdate = false,
            )
        val url = apkUrl
        if (url.isNullOrBlank()) {
            updateState.value = state.value?.copy(showUpdateDialog = Event(true))
            return
        }

        viewModelScope.launch {
            try {
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "WeichatPro2"
                )
                val apkFile = File(dir, "WeichatPro2_update.apk")
                withContext(Dispatchers.IO) {
                    if (!dir.exists()) dir.mkdirs()
                    // Any earlier file is deleted, so the new bytes always start from an empty
                    // file.
                    if (apkFile.exists()) apkFile.delete()
                    apkFile.createNewFile()
                }

                val response = withContext(Dispatchers.IO) {
                    ServiceLocator.getService().newCall(
                        Request.Builder().get().url(apkUrl!!).build()
                    ).execute()
                }

                if (!response.isSuccessful) {
                    updateState.value =
                        state.value?.copy(error = "下载失败：${response.message}")
                    response.close()
                    return@launch
                }

                val responseBody = response.body ?: throw Exception("Response body is null")
                // contentLength is -1 when the server sends no length, and progress then stays at
                // 0.
                val totalBytes = responseBody.contentLength()

                withContext(Dispatchers.IO) {
                    responseBody.byteStream().use { inputStream ->
                        FileOutputStream(apkFile).use { outputStream ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            var bytesRead: Int
                            var bytesDownloaded = 0L

                            // Each chunk switches to the main dispatcher to publish the running
                            // size, so observers see every increment.
                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                outputStream.write(buffer, 0, bytesRead)
                                bytesDownloaded += bytesRead
                                withContext(Dispatchers.Main) {
                                    updateState.value = state.value?.copy(
                                        downloadedSize = bytesDownloaded,
                                        totalSize = totalBytes
                                    )
                                }
                            }

                            outputStream.flush()

                            // 下载完成后更新状态
                            withContext(Dispatchers.Main) {
                                // downloadComplete and downloadedFile are set only after the loop
                                // and flush, so a partly written file is never marked complete.
                                updateState.value = state.value?.copy(
                                    downloadedSize = bytesDownloaded,
                                    totalSize = totalBytes,
                                    downloadComplete = true,
                                    downloadedFile = apkFile
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                updateState.value =
                    state.value?.copy(error = "下载失败：${e.message}")
            }
        }
    }

    /**
     * For example, 3,000 of 12,000 bytes gives 3000*100/12000 = 25. A zero downloaded size or a
     * non-positive total yields 0, and values above 100 are clamped to 100.
     */
    val progress = state.map { state ->
        (updateState.value?.downloadedSize ?: 0L).takeIf { it != 0L && (updateState.value?.totalSize ?: 0L) > 0L }?.let {
            val progress =
                (it * 100) / (updateState.value?.totalSize ?: 1L)
            if (progress > 100) 100L else progress
        } ?: 0L
    }

    /**
     * apkUrl is left as it is, so a later startDownload can still use it.
     */
    fun hideDialog() {
        updateState.value =
            state.value?.copy(isConfirmingUpdate = false)
    }
}
