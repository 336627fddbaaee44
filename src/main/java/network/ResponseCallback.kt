// Types of the donation-price request that UnlockActivity's native code makes and answers through PriceCallback.
package network

import java.io.IOException

interface ChatDbExporter

interface ApiBody {
    fun price(): String?
}

interface ApiResponse {
    val isSuccessful: Boolean
    fun body(): ApiBody?
    fun errorMessage(): String?
}

interface ResponseCallback {
    fun onResponse(call: ChatDbExporter, response: ApiResponse)
    fun onFailure(call: ChatDbExporter, e: IOException)
}
