/*
 * Shows the splash layout and makes sure fine-location permission has been asked for. It then
 * opens MainActivity if NetworkManager reports a JWT, and LoginActivity otherwise.
 */
package com.obsavik.artibomanager.activity

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.ui.SplashActivityUI
import com.obsavik.artibomanager.base.BaseActivity
import com.obsavik.artibomanager.library.NetworkManager
import org.jetbrains.anko.setContentView

class SplashActivity : BaseActivity() {

    /**
     * Request code that ties the permission result back to this request.
     */
    private val kLocation = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SplashActivityUI().setContentView(this)
        checkPermission()
    }

    fun checkPermission() {
        // Runtime permissions exist only from API 23; earlier versions grant them at install, so
        // startApplication runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), kLocation)
            } else {
                startApplication()
            }
        } else {
            startApplication()
        }
    }

    fun startApplication() {
        // Navigation happens inside the hasJwt callback, so it runs only when that check reports
        // back.
        NetworkManager.getInstance().hasJwt {
            startActivity((if (it) MainActivity::class.java else LoginActivity::class.java), true)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Starts the app whether the permission was granted or denied, because only the request
        // code is checked.
        if (requestCode == kLocation) {
            startApplication()
        }
    }
}
