/* Stand-in for the vendor UI library's My apps view internals (not served): told of a grid/list switch. */
package myapps

interface MyAppsListener {
    fun onGridSelected()
    fun onListSelected()
}
