package com.obsavik.artibomanager

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.obsavik.artibomanager.activity.LoginActivity
import com.obsavik.artibomanager.activity.MainActivity
import com.obsavik.artibomanager.activity.SplashActivity
import com.obsavik.artibomanager.library.AppPreference
import com.obsavik.artibomanager.library.Ui
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher shows the splash screen, then opens the screen that the stored token calls for. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        // Only the first test in the JVM starts the process; later calls return at once.
        StandIns.start()
    }

    @Test
    fun withoutTokenShowsSplashAsksForLocationAndEndsOnLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Child 0 of the content frame is the root view the splash set as its content.
        val screen = splash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(Ui.COLOR_SKYBLUE, (screen.background as ColorDrawable).color)
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // The result is passed in by hand, standing for the user's denial of the recorded request.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(LoginActivity::class.java, opened(splash).javaClass)
    }

    @Test
    fun withAcceptedTokenEndsOnMain() {
        newUser()
        assertEquals(MainActivity::class.java, launch().javaClass)
        // The next launch builds a new splash, and with this unknown token it must end on login.
        AppPreference.token = "not-a-token"
        assertEquals(LoginActivity::class.java, launch().javaClass)
    }
}
