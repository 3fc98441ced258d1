package app.category

/** Listener of a CategoryAdapter (its listener): a tap on a row, or on the arrow of a row with children. */
interface CategoryMenuListener {
    /**
     * position is the adapter row that was tapped, and item is the category in that row.
     */
    fun onItemClicked(position: Int, item: CategoryItem)
    fun onArrowClicked(position: Int, item: CategoryItem)
}
