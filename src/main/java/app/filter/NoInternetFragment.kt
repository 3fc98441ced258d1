/*
 * Shows an empty-state screen whose title bar carries a menu button, and acts only on left-button
 * taps. createBinding supplies the NoInternetBinding that onViewCreated casts to, so the layout
 * binding and those casts must stay in step. The other title bar callbacks, onRetry and
 * setupObservers do nothing.
 */
package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.FragmentBinding
import app.network.ApiClientFactory
import app.databinding.NoInternetBinding
import app.repository.SplashRepository
import app.braderen.android.R
import app.category.CategoryListFragment as TitleBarListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class NoInternetFragment : BaseFragment<FragmentBinding>(), TitleBarListener {

    /**
     * Runs after createBinding, so the casts succeed only because that method returns a
     * NoInternetBinding; registering this fragment as the listener is what routes taps to
     * onLeftButtonClick.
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

    override fun createPresenter() = SplashRepository(ApiClientFactory.create())

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // Hands the tapped button and this fragment to handleLeftButtonClick.
        handleLeftButtonClick(button, this)
    }

    override fun onSearchClosed() {

    }

    override fun onRightButtonClick(action: AMSTitleBar.RightButton) {

    }
    override fun onTitleBarSearch(query: String) {

    }

    override fun onRetry() {

    }

    override fun setupObservers() {

    }

    override fun onTitleBarMenuClick() {}
}
