/*
 * Holds the getting-started screen's root with its Continue button and Skip text.
 */
package app.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentBinding

class GettingStartedBinding(
    override val root: ConstraintLayout,
    val btnContinue: TextView,
    val txtSkip: TextView
) : FragmentBinding
