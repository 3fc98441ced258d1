/*
 * Adds a category-chosen notification to the custom-page callbacks.
 */
package app.category

interface CategoryClickListener: CustomPageCallbacks {
    fun onCategorySelected(category: CategoryItem)
}
