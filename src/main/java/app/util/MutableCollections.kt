/*
 * Removes in place each element the filter accepts and returns whether any element was removed.
 */
package app.util

fun <T> MutableCollection<T>.removeAllMatching(filter: (T) -> Boolean): Boolean {
    var removed = false
    val iterator = iterator()
    while (iterator.hasNext()) {
        if (filter(iterator.next())) {
            iterator.remove()
            removed = true
        }
    }
    return removed
}
