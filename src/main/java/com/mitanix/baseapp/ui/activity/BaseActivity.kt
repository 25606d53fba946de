package com.mitanix.baseapp.ui.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * The activity that hosts the app's fragments. Fragments cast their host to it to install their
 * toolbar as the action bar and to show or hide the activity's progress indicator.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** The view shown while a fragment reports it is loading; null when the layout has none. */
    protected open val progressView: View?
        get() = null

    /** Makes the fragment's toolbar the activity's action bar. */
    open fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    /** Gives the toolbar the activity's chrome: no default title, the back arrow when there is a back stack. */
    open fun configureToolbar(toolbar: Toolbar) {
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The back arrow shows when an activity lies below this one in the task or the fragment
        // back stack has entries.
        supportActionBar?.setDisplayHomeAsUpEnabled(!isTaskRoot || supportFragmentManager.backStackEntryCount > 0)
        // Going through the back dispatcher lets registered back callbacks handle the press before
        // the activity pops or finishes.
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    /** Shows or hides the activity's progress indicator. */
    open fun showProgress(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden indicator takes no space.
        progressView?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
