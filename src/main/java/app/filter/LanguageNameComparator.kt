/*
 * Orders items by the name of each CustomerLanguageModel using compareValues, where a null name
 * sorts first. Any other element type fails the cast.
 */
package app.filter

import app.braderen.android.network.models.CustomerLanguageModel

internal class LanguageNameComparator<T> : Comparator<T> {
    override fun compare(
        firstLocation: T,
        secondLocation: T
    ): Int {
        return compareValues(
            (firstLocation as CustomerLanguageModel).name,
            (secondLocation as CustomerLanguageModel).name
        )
    }
}
