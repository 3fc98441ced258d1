package app.databinding

import android.widget.FrameLayout
import app.binding.FragmentBinding
import com.appmysite.baselibrary.sidemenu.AMSSideMenuView

/** fragment_menu: the side menu view in a frame. */
class SideMenuBinding(override val root: FrameLayout, val sideMenu: AMSSideMenuView) : FragmentBinding
