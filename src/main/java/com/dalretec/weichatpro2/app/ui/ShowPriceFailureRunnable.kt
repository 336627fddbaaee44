/*
 * Shows a toast saying the latest donation price could not be fetched, followed by the response's
 * own error message.
 */
package com.dalretec.weichatpro2.app.ui

import network.ApiResponse
import ui.showToast

class ShowPriceFailureRunnable(
    private val activity: UnlockActivity,
    private val response: ApiResponse
) : Runnable {
    override fun run() {
        activity.showToast(
            "获取最新捐赠价格失败：${response.errorMessage()}"
        )
    }
}
