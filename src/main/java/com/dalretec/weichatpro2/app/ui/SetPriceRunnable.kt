/*
 * Writes the response's price into the activity's priceView after passing it through the
 * activity's native method, whose String result becomes the text.
 */
package com.dalretec.weichatpro2.app.ui

import network.ApiBody

class SetPriceRunnable(
    private val activity: UnlockActivity,
    private val body: ApiBody
) : Runnable {
    override fun run() {
        // priceView is nullable, so the !! throws if nothing has assigned it by the time this
        // runs.
        activity.priceView!!.text = activity.`oOO00ǚoOO00ྰǚ`(body.price())
    }
}
