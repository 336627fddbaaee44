package com.dalretec.weichatpro2.app.ui

/**
 * Runnable whose run body is empty, so posting it to any thread has no effect.
 */
class NoopRunnable(
    private val value: String,
    private val activity: UnlockActivity
) : Runnable {
    override fun run() {}
}
