/*
 * Edits one value chosen by the InputStyle passed in the intent. The style sets the title, the
 * layout and whether a done button appears. Choosing the done item stores the field's text in
 * AppPreference as the SSID or the password.
 */
package com.obsavik.artibomanager.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.ui.InputActivityUI
import com.obsavik.artibomanager.base.BaseActivity
import com.obsavik.artibomanager.extension.text
import com.obsavik.artibomanager.library.AppPreference
import com.obsavik.artibomanager.library.InputStyle
import com.obsavik.artibomanager.wiget.TextField
import org.jetbrains.anko.setContentView

class InputActivity : BaseActivity() {

    lateinit var textField: TextField
    lateinit var style: InputStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or non-InputStyle "style" extra falls back to ARTIBO_NAME. Style is set first
        // because the title, the UI and the menu all read it.
        style = intent.getSerializableExtra("style") as? InputStyle ?: InputStyle.ARTIBO_NAME
        setTitleAndBackButton(style.title)
        InputActivityUI(style).setContentView(this)
        // Must follow setContentView, because the view with this id is created by InputActivityUI.
        textField = findViewById(R.id.textView)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (style != InputStyle.ARTIBO_NAME) {
            this.menuInflater.inflate(R.menu.btn_done, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_name -> {
                when (style) {
                    InputStyle.SSID_NAME -> {
                        AppPreference.ssid = textField.text
                    }
                    InputStyle.SSID_PASSWORD -> {
                        AppPreference.password = textField.text
                    }
                    else -> {
                    }
                }
            }
        }
        // Runs for every item, so any selection, even one other than action_name, closes the
        // screen.
        finish()

        return super.onOptionsItemSelected(item)
    }
}
