package app.internal

/**
 * The list singleItemList returns is read-only, and adding to it throws.
 */
object ListUtil {
    /** A list holding just [item]. */
    @JvmStatic
    fun <T> singleItemList(item: T): List<T> = listOf(item)
}
