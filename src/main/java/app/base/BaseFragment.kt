package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import app.binding.FragmentBinding
import app.braderen.android.ui.activities.HomeActivity
import app.filter.SideMenuFragment
import app.internal.PreferenceUtils
import data.SettingsRepository
import app.repository.SplashRepository
import t5.CategoryViewModel

/** A screen: inflates its binding, builds its view model on its repository, then calls [onViewCreated]. */
abstract class BaseFragment<B : FragmentBinding> : Fragment() {
    lateinit var binding: B
    lateinit var viewModel: CategoryViewModel

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    abstract fun createPresenter(): SplashRepository

    open fun onViewCreated(view: View) {}

    /** The name of the stored default language among the settings' languages, or "" when it is none of them. */
    fun getLanguageName(): String {
        val code = PreferenceUtils.getValue(requireContext(), "defaultLang")
        return SettingsRepository.getInstance().getSettings(requireContext())?.billing?.subscription_add_ons
            ?.language_support_feature?.data?.firstOrNull { it.code.substringBefore("-") == code }?.name ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        val repository = createPresenter()
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryViewModel(repository) as T
        })[CategoryViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /** Opens [fragment] over this screen in home's container; back returns to this one. */
    fun openFragment(fragment: Fragment) {
        (requireActivity() as HomeActivity).openScreen(fragment)
    }

    /** The title bar's left button: MENU opens the side menu, BACK returns to the screen before. */
    fun handleLeftButtonClick(button: AMSTitleBar.LeftButton, fragment: Fragment) {
        when (button) {
            AMSTitleBar.LeftButton.MENU -> openFragment(SideMenuFragment())
            AMSTitleBar.LeftButton.BACK -> (requireActivity() as HomeActivity).goBackTo(fragment)
            AMSTitleBar.LeftButton.NONE -> {}
        }
    }

    /** Hooks some screens override; nothing calls them here. */
    open fun setupObservers() {}

    open fun onRefresh() {}

    open fun onRetryClick() {}
}
