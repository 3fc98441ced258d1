/*
 * Hosts the AMSMyAppsView screen, acting as its listener and as the AdminViewModel's session.
 * onViewCreated must run before the callbacks: it restores the admin token from shared
 * preferences, builds a Retrofit ApiService, gets the view model through the BaseFragment factory,
 * feeds paging data to the list adapter and observes logout results. Search changes and clearing
 * write the view model's token. Item clicks save that app's credentials, and sign-in saves
 * defaults only when none are stored, before launching MainActivity. Logout clears the stored
 * admin token and restarts MainActivity as a fresh task.
 */
package app.filter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.factory.BaseFragment
import app.internal.AppConstants
import app.listeners.AllAppsListener
import apps.AppItem as AmsItem
import app.myapps.AmsItemListener
import api.ApiService
import app.prefs.IconPrefixes
import app.braderen.android.MainActivity
import app.braderen.android.R
import t5.AdminViewModel
import t5.logout
import app.filter.LogCleanupCallback as LogoutObserver
import com.appmysite.baselibrary.myapp.AMSMyAppsView
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Suppress("DEPRECATION")
class MyAppsFragment: Fragment(), AmsItemListener, AllAppsListener {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Assigned in onViewCreated; a callback that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AdminViewModel
    lateinit var amsApp: AMSMyAppsView

    /**
     * Clears the admin token both in AppConstants and in shared preferences, overwrites saved
     * client credentials with "0", then replaces the whole task with a new MainActivity.
     */
    fun logout() {
        SentryLogcatAdapter.d("Custom", "Inside logout success")
        AppConstants.adminToken = ""
        // apply() writes to disk asynchronously, but the in-memory token above is already cleared,
        // so later reads in this process see the empty value.
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .remove("admin_token")
            .apply()
        // Skipped when the fragment is detached, whereas the requireContext and requireActivity
        // calls around it throw in that case.
        context?.let { IconPrefixes.saveCredentials(it, "0", "0") }
        startActivity(Intent(requireContext(), MainActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK drops every existing activity in the task, so back
            // cannot return to this screen after logout.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        requireActivity().finish()
    }

    /**
     * A null client id or secret throws before anything is saved; otherwise both are stored and
     * MainActivity opens on top of the current task.
     */
    override fun onItemClick(amsItem: AmsItem) {
        val clientId = amsItem.clientId!!
        val secret = amsItem.clientSecret!!
        IconPrefixes.saveCredentials(requireContext(),clientId,secret)
        requireActivity().startActivity(Intent(context,MainActivity::class.java))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_apps, container, false)
    }

    override fun loadData() {
    }

    override fun requestLogout() {
        viewModel.logout()
    }

    /**
     * Writes the query into the view model's token, then hides the soft keyboard; hiding is
     * skipped when the view or activity is already gone.
     */
    override fun onSearchTextChanged(query: String) {
        viewModel.apply {
            token = query
        }
        view?.let { v ->
            activity?.let {
                val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }

    override fun setupGridView() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed; each
        // emitted PagingData replaces the grid adapter's contents.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingData.collect {
                amsApp.mainGridAdapter.submitData(it)
            }
        }
    }

    override fun setupListView() {
        // Same as the grid version but targets the list adapter; running both would start two
        // collectors on the same pagingData flow.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingData.collect {
                amsApp.mainListAdapter.submitData(it)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Both empty and "0" mean no token here, because "0" is also the default returned when the
        // preference key is missing.
        if(AppConstants.adminToken == "" || AppConstants.adminToken == "0"){
            val sharedPreferences = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            )
            AppConstants.adminToken = sharedPreferences.getString("admin_token", "0").toString()
        }

        amsApp = view.findViewById(R.id.ams_my_app)
        amsApp.setListener(this)

        val baseUrlEndpoint = AppConstants.baseUrl
        // Retrofit client with Gson conversion and HTTP logging of request lines only, no bodies
        val ticketService = Retrofit.Builder()
            .baseUrl(baseUrlEndpoint)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BASIC
                    })
                    .build()
            )
            .build()
        val repository = ticketService.create(ApiService::class.java)
        // The factory is given the ApiService, so the view model is built with this repository; on
        // view re-creation ViewModelProvider returns the instance already scoped to this fragment.
        val factory = BaseFragment(repository)
        viewModel = ViewModelProvider(this, factory).get(AdminViewModel::class.java)
        // Gives the view model a reference back to this fragment.
        viewModel.session = this

        viewModel.apply {
            setupListView()

            // Tied to viewLifecycleOwner so the observer is removed with the view; LogoutObserver
            // receives this fragment.
            logoutResult.observe(viewLifecycleOwner, LogoutObserver(this@MyAppsFragment))
        }
    }

    /**
     * Hides the keyboard first, then resets the view model's token to an empty string.
     */
    override fun clearSearch() {
        view?.let { v ->
            activity?.let {
                val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        viewModel.apply {
            token = ""
        }
    }

    /**
     * Opens a fixed web address in a Custom Tab with default builder settings.
     */
    override fun openWebsite() {
        CustomTabsIntent.Builder().build().launchUrl(
            requireContext(), Uri.parse("https://portal.example/")
        )
    }

    /**
     * Client id and secret each default to "0" when absent. Only when both are "0" are the
     * AppConstants credentials saved; a stored id with a missing secret gives "0" for one value
     * only, so nothing is saved. MainActivity starts in every case.
     */
    override fun onSignInRequired() {
        val cmsClientId = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getString("client_id", "0").toString()
        val cmsClientSecret = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getString("client_secret", "0").toString()

        if ((cmsClientId == "0") && (cmsClientSecret == "0")) {
            IconPrefixes.saveCredentials(requireContext(), AppConstants.clientId, AppConstants.clientSecret)
        }
        startActivity(Intent(context, MainActivity::class.java))
    }

    /**
     * Session expiry runs the same full logout as a successful logout request.
     */
    override fun onSessionExpired() {
        logout()
    }
}
