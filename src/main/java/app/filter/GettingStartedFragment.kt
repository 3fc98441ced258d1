/*
 * Builds a getting-started screen with a continue button and a skip link, and wires each to its
 * click handler. createBinding inflates the layout, checks that eight views exist and passes only
 * the two buttons into the binding. onViewCreated then sets the skip listener, and every onStart
 * sets the continue listener.
 */
package app.filter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.base.BaseFragment
import app.databinding.GettingStartedBinding
import app.network.ApiClientFactory
import app.repository.SplashRepository
import app.braderen.android.R
import app.binding.FragmentBinding

class GettingStartedFragment : BaseFragment<FragmentBinding>() {
    @SuppressLint("HardwareIds")
    override fun onStart() {
        super.onStart()
        // Runs on every start, but setOnClickListener replaces any earlier listener, so repeated
        // starts leave a single handler on the button.
        val mBinding = binding as GettingStartedBinding?
        mBinding!!.btnContinue.setOnClickListener(ToolbarClickListener(0, this))
    }

    override fun onViewCreated(view: View) {
        val mBinding = binding as GettingStartedBinding?

        mBinding!!.txtSkip.setOnClickListener(ActionClickListener(0, this))
    }

    override fun onLoadFailed() {
    }
    override fun createPresenter(): SplashRepository {
        return SplashRepository(ApiClientFactory.create()!!)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBinding {
        val rootView =
            inflater.inflate(R.layout.fragment_getting_started, container, false)

        // All eight lookups must succeed even though only btnContinue and btnSkip are kept; the
        // guides, image, progress bar and texts are checked for presence only.
        val btnContinue: TextView? = rootView.findViewById(R.id.btn_continue)
        val centerGuide = rootView.findViewById<Guideline?>(R.id.center_guide)
        val imgAppIcons: ImageView? = rootView.findViewById(R.id.img_app_icons)
        val progressBar: ProgressBar? = rootView.findViewById(R.id.progress_bar)
        val topGuide: Guideline? = rootView.findViewById(R.id.top_guide)
        val btnSkip: TextView? = rootView.findViewById(R.id.txtSkip)
        val txtWebsitesToApps: TextView? = rootView.findViewById(R.id.txt_websites_to_apps)
        val txtDescription: TextView? = rootView.findViewById(R.id.website_to_app_desc)

        // The first view that is missing, in layout order.
        val missingId = when {
            btnContinue == null -> R.id.btn_continue
            centerGuide == null -> R.id.center_guide
            imgAppIcons == null -> R.id.img_app_icons
            progressBar == null -> R.id.progress_bar
            topGuide == null -> R.id.top_guide
            btnSkip == null -> R.id.txtSkip
            txtWebsitesToApps == null -> R.id.txt_websites_to_apps
            txtDescription == null -> R.id.website_to_app_desc
            else -> null
        }
        // Throws with that view's resource name, so a layout missing any of these views fails at
        // inflation rather than later.
        if (missingId != null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + rootView.resources.getResourceName(missingId)
            )
        }

        // The layout root must be a ConstraintLayout or this cast fails; the !! operators cannot
        // fail after the check above.
        return GettingStartedBinding(
            rootView as ConstraintLayout, btnContinue!!, btnSkip!!
        )
    }
}
