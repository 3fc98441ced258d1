package model

/** One bottom menu entry as the bar and the More sheet show it: its label and icon name. */
class BottomMenuEntry(val id: Int, val title: String, val icon: String?)
