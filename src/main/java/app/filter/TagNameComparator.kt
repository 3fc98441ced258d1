package app.filter

import app.category.CategoryItem
import java.util.Comparator

/**
 * Comparator that sorts [CategoryItem] objects by name in ascending order.
 */
class TagNameComparator<T> : Comparator<T> {
    /**
     * Both arguments must be CategoryItem or the cast throws; compareValues orders a null name
     * before any non-null name.
     */
    override fun compare(first: T, second: T): Int {
        return compareValues(
            (first as CategoryItem).title,
            (second as CategoryItem).title
        )
    }
}
