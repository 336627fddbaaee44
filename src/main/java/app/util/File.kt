/*
 * Extension that returns a sibling path that does not yet exist by numbering the file name.
 */
package app.util

import java.io.File

/**
 * 获取一个唯一的文件路径
 * @return 返回一个唯一的文件
 */
fun File.uniqueFile(): File {
    var file: File = this
    var index: Long = 1
    while (file.exists()) {
        // For an existing a.txt, this tries a(1).txt, a(2).txt and so on, and an extensionless
        // name gets no trailing dot.
        file = File(parent, "${nameWithoutExtension}(${index})" + if (extension.isEmpty()) "" else ".$extension")
        index++
    }
    return file
}
