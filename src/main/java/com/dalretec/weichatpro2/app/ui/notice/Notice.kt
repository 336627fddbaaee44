/*
 * Mutable, serializable notice record holding a title, timestamp, tags and body text.
 */
package com.dalretec.weichatpro2.app.ui.notice

import java.io.Serializable

class Notice : Serializable {
    var title: String = ""
    var time: Long = 0
    var tags: List<String> = emptyList()
    var content: String = ""
}
