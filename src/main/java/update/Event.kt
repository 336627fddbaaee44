/*
 * Wraps one value with a mutable handled flag, which equality and copy ignore.
 */
package update

data class Event(val value: Any?) {
    var handled = false
}
