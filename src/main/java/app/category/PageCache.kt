/*
 * Holds PageData objects in a mutable map keyed by integer.
 */
package app.category

import java.util.HashMap

class PageCache {
    val items = HashMap<Int, PageData>()
}
