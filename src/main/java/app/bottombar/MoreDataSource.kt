/*
 * Supplies the entries and bar configuration that MoreBottomSheetFragment reads when its content
 * composes.
 */
package app.bottombar

import model.BottomBarConfig
import model.BottomMenuEntry

interface MoreDataSource {
    val moreList: List<BottomMenuEntry>
    val moreBottomBar: BottomBarConfig
}
