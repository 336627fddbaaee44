package network

import java.io.IOException

interface ApiCall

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
 * ApiCall, ApiBody and ApiResponse are that request's types.
 */
interface ResponseCallback {
    fun onResponse(call: ApiCall, response: ApiResponse)
    fun onFailure(call: ApiCall, e: IOException)
}
