package model

/**
 * Look and content of the bottom bar, or of its More sheet: the entries, the colours (brushes as
 * [ColorSet], single colours as [LabelConfig]) and, for the sheet, grid or list.
 */
class BottomBarConfig(
    val items: List<BottomMenuEntry> = emptyList(),
    val moreViewBackgroundColor: ColorSet? = null,
    val backgroundColor: ColorSet? = null,
    val borderColor: ColorSet? = null,
    val iconCardBackground: ColorSet? = null,
    val borderWidth: LabelConfig? = null,
    val iconColor: LabelConfig? = null,
    val labelColor: LabelConfig? = null,
    val selectedBackground: LabelConfig? = null,
    val selectedBorder: LabelConfig? = null,
    val selectedText: LabelConfig? = null,
    val selectedIconColor: ColorSet? = null,
    val columnCount: Int? = null,
    val showGridView: Boolean? = null,
    val tileShape: Int? = null
)
