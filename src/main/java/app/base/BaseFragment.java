/*
 * The two-argument onViewCreated runs only after onCreateView has stored the binding and view
 * model, so the getters return null before that point. Navigation and the title bar's BACK button
 * cast the host activity to HomeActivity, so a subclass hosted anywhere else throws
 * ClassCastException there. The one-line aliases only delegate. getPresenter and getBaseViewModel
 * go to getViewModel, requireBinding to getBinding, and defaultLanguageName to getLanguageName.
 * addFragment and navigateTo go to openFragment, and the title bar variants to
 * handleLeftButtonClick.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import app.binding.FragmentBinding;
import app.braderen.android.network.models.CustomerLanguageModel;
import app.braderen.android.network.response.settingsResponse.SettingsResponse;
import app.braderen.android.ui.activities.HomeActivity;
import app.filter.SideMenuFragment;
import app.internal.PreferenceUtils;
import app.network.ApiClientFactory;
import app.repository.SplashRepository;
import data.SettingsRepository;
import t5.CategoryViewModel;

/**
 * A screen: inflates its binding, builds its view model on its repository, then calls
 * {@link #onViewCreated(View)}. Kotlin screens read the binding and view model as properties.
 */
public abstract class BaseFragment<B extends FragmentBinding> extends Fragment {
    /**
     * Assigned only in onCreateView; being private, subclasses read it only through getBinding or
     * requireBinding.
     */
    private B binding;
    /**
     * Assigned in onCreateView from ViewModelProvider, so it is the instance held in this
     * fragment's view model store.
     */
    private CategoryViewModel viewModel;

    public B getBinding() {
        return binding;
    }

    public CategoryViewModel getViewModel() {
        return viewModel;
    }

    public CategoryViewModel getPresenter() { return getViewModel(); }

    public CategoryViewModel getBaseViewModel() { return getViewModel(); }

    public B requireBinding() { return getBinding(); }

    /**
     * The returned binding's root becomes this fragment's view, because onCreateView returns it.
     */
    public abstract B createBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    /**
     * Called on every onCreateView, but its repository is used only when this fragment has no
     * CategoryViewModel yet.
     */
    public abstract SplashRepository createPresenter();

    public void onViewCreated(@NonNull View view) {
    }

    /** The name of the stored default language among the settings' languages, or "" when it is none of them. */
    public String getLanguageName() {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is attached.
        String code = PreferenceUtils.getValue(requireContext(), "defaultLang");
        SettingsResponse settings = SettingsRepository.getInstance().getSettings(requireContext());
        // Each level of the settings chain is null-checked, so any missing level falls through to
        // the empty result instead of throwing.
        if (settings != null && settings.getBilling() != null && settings.getBilling().getSubscription_add_ons() != null
                && settings.getBilling().getSubscription_add_ons().getLanguage_support_feature() != null
                && settings.getBilling().getSubscription_add_ons().getLanguage_support_feature().getData() != null) {
            for (CustomerLanguageModel language : settings.getBilling().getSubscription_add_ons().getLanguage_support_feature().getData()) {
                // Only the part of each language code before the first hyphen is compared. A
                // stored "pt" therefore matches "pt-BR", because the split gives ["pt", "BR"] and
                // index 0 is "pt". The first match in list order wins, and a null stored code
                // matches nothing.
                if (language.getCode().split("-")[0].equals(code)) return language.getName();
            }
        }
        return "";
    }

    public String defaultLanguageName() { return getLanguageName(); }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        SplashRepository repository = createPresenter();
        // The factory ignores modelClass and always builds a CategoryViewModel on the repository
        // just created. ViewModelProvider calls it only when this fragment's store holds no
        // CategoryViewModel yet. After a configuration change the kept instance is returned
        // instead, and the new repository goes unused.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new CategoryViewModel(repository);
            }
        }).get(CategoryViewModel.class);
        // The root returned here is what the framework passes to onViewCreated as view.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass hook runs after the framework's own onViewCreated, when binding and view
        // model are already set.
        onViewCreated(view);
    }

    /** Opens the fragment over this screen in home's container; back returns to this one. */
    public void openFragment(Fragment fragment) {
        ((HomeActivity) requireActivity()).openScreen(fragment);
    }

    public void addFragment(Fragment fragment) { openFragment(fragment); }

    public void navigateTo(Fragment fragment) { openFragment(fragment); }

    /** The title bar's left button: MENU opens the side menu, BACK returns to the screen before. */
    public void handleLeftButtonClick(AMSTitleBar.LeftButton button, Fragment fragment) {
        // Any other left button value does nothing.
        if (button == AMSTitleBar.LeftButton.MENU) {
            // The side menu is opened like any other screen, so back from it returns here.
            openFragment(new SideMenuFragment());
        } else if (button == AMSTitleBar.LeftButton.BACK) {
            ((HomeActivity) requireActivity()).goBackTo(fragment);
        }
    }

    public void handleTitleBarClick(AMSTitleBar.LeftButton button, Fragment fragment) { handleLeftButtonClick(button, fragment); }

    public void applyFilter(AMSTitleBar.LeftButton button, Fragment fragment) { handleLeftButtonClick(button, fragment); }

    public void handleTitleBarButton(AMSTitleBar.LeftButton button, Fragment fragment) { handleLeftButtonClick(button, fragment); }

    public void onTitleBarLeftButtonClick(AMSTitleBar.LeftButton button, Fragment fragment) { handleLeftButtonClick(button, fragment); }

    public void onTitleBarClick(AMSTitleBar.LeftButton button, Fragment fragment) { handleLeftButtonClick(button, fragment); }

    public void onTitleBarClicked(AMSTitleBar.LeftButton button, Fragment fragment) { handleLeftButtonClick(button, fragment); }

    /** The CMS API's client factory, for screens that build their own client. */
    public ApiClientFactory getApiClientFactory() { return ApiClientFactory.INSTANCE; }

    /** Hooks some screens override; nothing calls them here. */
    public void setupObservers() {
    }

    public void onRefresh() {
    }

    public void onRetryClick() {
    }

    public void onLoadFailed() {
    }

    public void onSplashShown() {
    }
}
