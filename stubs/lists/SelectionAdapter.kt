/* Stand-in for the vendor UI library's selection list internals (not served): a row's radio button. */
package lists

import android.widget.RadioButton

class SelectionAdapter {
    class ViewHolder(@JvmField val radioButton: RadioButton)
}
