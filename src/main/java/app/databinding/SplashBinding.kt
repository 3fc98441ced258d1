/*
 * Wraps the splash screen's root layout, with no other views exposed.
 */
package app.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentBinding

class SplashBinding(override val root: ConstraintLayout) : FragmentBinding
