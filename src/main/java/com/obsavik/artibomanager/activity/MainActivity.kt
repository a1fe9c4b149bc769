/*
 * Hosts the main ViewPager and listens on NotificationCenter's "artibolist" key, moving to page 2
 * when it fires. The observer is added in onCreate and removed in onDestroy.
 */
package com.obsavik.artibomanager.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.ui.MainActivityUI
import com.obsavik.artibomanager.base.BaseActivity
import com.obsavik.artibomanager.library.NotificationCenter
import java.util.Observer
import org.jetbrains.anko.setContentView

class MainActivity : BaseActivity() {

    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivityUI().setContentView(this)
        viewPager = findViewById(R.id.viewPager)
        prepareNotification()
    }

    /**
     * Kept in a field so that removeObserver receives the same instance that addObserver
     * registered.
     */
    private val observer = Observer { _, _ ->
        changePage(2)
    }

    /**
     * Switches to the artibo list page when an "artibolist" notification arrives.
     */
    fun prepareNotification() {
        NotificationCenter.getInstance().addObserver("artibolist", observer)
    }

    override fun onDestroy() {
        super.onDestroy()
        NotificationCenter.getInstance().removeObserver("artibolist", observer)
    }

    /**
     * Sets the page index on viewPager, which onCreate must already have looked up.
     */
    fun changePage(page: Int) {
        viewPager.currentItem = page
    }
}
