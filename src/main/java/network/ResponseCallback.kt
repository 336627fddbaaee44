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

/**
 * Answer of the donation-price request that UnlockActivity's native code makes (PriceCallback);
 * ChatDbExporter, ApiBody and ApiResponse are that request's types.
 */
interface ResponseCallback {
    fun onResponse(call: ChatDbExporter, response: ApiResponse)
    fun onFailure(call: ChatDbExporter, e: IOException)
}
