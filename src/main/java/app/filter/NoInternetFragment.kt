package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.FragmentBinding
import app.data.ApiClient
import app.data.ApiClientFactory
import app.databinding.NoInternetBinding
import app.repository.SplashRepository
import app.braderen.android.R
import app.titlebar.TitleBarListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class NoInternetFragment : BaseFragment(), TitleBarListener {

    /**
     * This screen always shows the menu button and routes its clicks through handleTitleBarButton.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding as NoInternetBinding).titleBar.setLeftButton(
            AMSTitleBar.LeftButton.MENU
        )
        (binding as NoInternetBinding).titleBar.setTitleBarListener(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding = NoInternetBinding.bind(
        inflater.inflate(R.layout.fragment_empty, container, false)
    )

    override fun createViewModel() = SplashRepository(ApiClientFactory.create() as ApiClient)

    override fun onTitleBarButtonClicked(button: AMSTitleBar.LeftButton) {
        handleTitleBarButton(button, this)
    }

    /**
     * The search, action, query and retry callbacks are deliberately no-ops, because this screen
     * has no search or retry behaviour.
     */
    override fun onSearchClosed() {

    }

    override fun onTitleBarAction(action: AMSTitleBar.RightButton) {

    }
    override fun onQueryChanged(query: String) {

    }

    override fun onRetry() {

    }

    override fun setupObservers() {

    }
}
