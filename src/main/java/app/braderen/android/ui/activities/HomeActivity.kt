package app.braderen.android.ui.activities

import android.os.Bundle
import app.braderen.android.R
import app.braderen.android.base.BaseActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import data.SettingsRepository

/** The home screen: the title bar over the screens that the menus open. */
class HomeActivity : BaseActivity() {
    lateinit var titleBar: AMSTitleBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        titleBar = findViewById(R.id.title_bar)
        val settings = SettingsRepository.getInstance().getSettings(this)
        titleBar.setTitleBarHeading(settings?.general1?.title ?: getString(R.string.app_name))
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
