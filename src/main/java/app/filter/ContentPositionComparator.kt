/*
 * Orders Content items by ascending position using compareValues, which ranks null lowest.
 */
package app.filter

import app.braderen.android.network.response.Content

class ContentPositionComparator : Comparator<Content> {
    override fun compare(o1: Content, o2: Content): Int = compareValues(o1.position, o2.position);
}
