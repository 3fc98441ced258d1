package app.databinding

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.FragmentBinding
import com.appmysite.baselibrary.button.AMSButtonView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** fragment_filter: the filter screen's title bar, its Categories and Tags rows and the Apply button. */
class FragmentFilterBinding(
    override val root: RelativeLayout,
    val btnApply: AMSButtonView,
    val layoutCategories: LinearLayout,
    val layoutTags: LinearLayout,
    val titleBarFilter: AMSTitleBar,
    val txtCat: TextView,
    val txtSubCat: TextView,
    val txtSubTags: TextView,
    val txtTags: TextView
) : FragmentBinding
