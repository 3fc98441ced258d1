/*
 * Orders CategoryItem values by title, lowercased with the root locale; a null title throws
 * NullPointerException.
 */
package app.filter

import app.category.CategoryItem
import java.util.Locale

class CaseInsensitiveComparator<T> : Comparator<CategoryItem> {
    override fun compare(o1: CategoryItem, o2: CategoryItem): Int {
        val s1 = o1.title!!.lowercase(Locale.ROOT)
        val s2 = o2.title!!.lowercase(Locale.ROOT)
        return compareValues(s1, s2)
    }
}
