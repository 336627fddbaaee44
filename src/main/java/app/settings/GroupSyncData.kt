/*
 * Holds the selected group ids, which are stored as JSON in the settings.
 */
package app.settings

data class GroupSyncData (
    val groups: MutableSet<Long> = mutableSetOf()
)
