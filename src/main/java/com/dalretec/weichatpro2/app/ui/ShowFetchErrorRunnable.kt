/*
 * Shows a fixed toast saying the latest donation price could not be fetched.
 */
package com.dalretec.weichatpro2.app.ui

import ui.showToast

class ShowFetchErrorRunnable(
    private val activity: UnlockActivity
) : Runnable {
    override fun run() {
        activity.showToast("获取最新捐赠价格失败")
    }
}
