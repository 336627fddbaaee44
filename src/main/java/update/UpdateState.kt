/*
 * Holds update and download progress as an immutable snapshot, with dialog requests wrapped in
 * Event so consumers can mark them handled.
 */
package update

import java.io.File

data class UpdateState(
    val isLoading: Boolean = false,
    val isConfirmingUpdate: Boolean = false,
    val showUpdateDialog: Event = Event(false),
    val showNotAbleToDownloadDialog: Event = Event(false),
    val downloadedSize: Long = 0,
    val totalSize: Long = 0,
    val error: String? = null,
    val downloadComplete: Boolean = false,
    val downloadedFile: File? = null,
    val supportedMinVer: Int = -1,
    val supportedMaxVer: Int = -1,
)
