/*
 * Routes the outcome of a donation price request to UnlockActivity's UI thread. Each path posts
 * exactly one Runnable through runOnUiThread: SetPriceRunnable on success,
 * ShowPriceFailureRunnable on a bad response, or ShowFetchErrorRunnable on an IOException.
 */
package com.dalretec.weichatpro2.app.ui

import network.ApiCall
import network.ResponseCallback
import network.ApiResponse
import java.io.IOException

class PriceCallback(
    private val activity: UnlockActivity
) : ResponseCallback {
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        val body = response.body()
        // An unsuccessful response and a null body both lead to the failure toast, so
        // SetPriceRunnable is only ever built with a non-null body.
        if (!response.isSuccessful || body == null) {
            activity.runOnUiThread(ShowPriceFailureRunnable(activity, response))
            return
        }
        activity.runOnUiThread(SetPriceRunnable(activity, body))
    }

    override fun onFailure(call: ApiCall, e: IOException) {
        activity.runOnUiThread(ShowFetchErrorRunnable(activity))
    }
}
