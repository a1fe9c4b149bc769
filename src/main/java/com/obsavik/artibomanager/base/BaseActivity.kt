/*
 * Gives the app's activities shared helpers: a main-thread Handler, title and up-button setup,
 * Snackbar errors, and back navigation through the fragment back stack. It also switches window
 * touch blocking on and off together with a loading indicator. notTouchable turns on both, while
 * touchable or a WM_HIDE_INDICATOR message turns off both. The indicator views are looked up by id
 * in the current layout on every call, so a layout without them just shows no indicator.
 */
package com.obsavik.artibomanager.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.isHidden
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.Utility
import com.obsavik.artibomanager.wiget.SSButton
import com.wang.avi.AVLoadingIndicatorView

abstract class BaseActivity : AppCompatActivity() {
    private val WM_HIDE_INDICATOR = 1000

    /**
     * Bound to the main looper, so messages run on the UI thread, where window flags and views may
     * be changed. Only WM_HIDE_INDICATOR is handled, and any other code is ignored.
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when(msg.what){
                WM_HIDE_INDICATOR ->{
                    postTouchable()
                }
            }
        }
    }

    fun sendMessage(what: Int, arg1: Int, arg2: Int, obj: Any){
        // Message.obtain takes a pooled message and targets it at handler, so sending it reaches
        // handleMessage above.
        val message = Message.obtain(handler, what)
        message.arg1 = arg1
        message.arg2 = arg2
        message.obj = obj

        handler.sendMessage(message)
    }

    fun sendMessage(what: Int){
        sendMessage(what, 0, 0, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setTitleAndBackButton(title: String, backButton: Boolean = true){
        setTitle(title)
        supportActionBar?.setDisplayHomeAsUpEnabled(backButton)
    }

    fun startActivity(cls: Class<*>, finish: Boolean){
        startActivity(Intent(this, cls))
        if(finish){
            finish()
        }
    }

    fun isNotTouchable(): Boolean{
        // Masks the window's flag bits, and a non-zero result means FLAG_NOT_TOUCHABLE is set.
        return (window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0
    }

    fun notTouchable(){
        showNetworkIndicator(true)
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun touchable(){
        showNetworkIndicator(false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun showError(error: NError){
        val content = this.findViewById<View>(android.R.id.content)
        // Snackbar needs a parent view, so if the content root is missing the error is not shown.
        if(content != null) {
            Snackbar.make(content, error.message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun postTouchable()
    {
        showNetworkIndicator(false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun showNetworkIndicator(show: Boolean){
        // Each lookup is type-checked, so a missing view, or one of another type, is skipped
        // instead of causing a crash.
        val indicatorButton = this.findViewById<View>(R.id.btnIndicator)
        if(indicatorButton is SSButton)
        {
            indicatorButton.isLoading = show
        }

        val indivatorView = this.findViewById<View>(R.id.indicatorView)
        if(indivatorView is AVLoadingIndicatorView){
            indivatorView.isHidden = !show
        }
    }

    override fun onBackPressed() {
        // Pops one entry while more than one remains, otherwise closes the activity.
        val fragmentManager = supportFragmentManager
        if(fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow turned on by setTitleAndBackButton reuses back-press handling, and the
        // event is still passed to the superclass.
        if(item.itemId == android.R.id.home){
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun debug(message: String){
        Utility.debug(message)
    }
}
