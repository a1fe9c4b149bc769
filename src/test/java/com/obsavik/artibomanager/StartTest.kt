package com.obsavik.artibomanager

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.obsavik.artibomanager.activity.LoginActivity
import com.obsavik.artibomanager.activity.MainActivity
import com.obsavik.artibomanager.activity.SplashActivity
import com.obsavik.artibomanager.library.AppPreference
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.NetworkManager
import com.obsavik.artibomanager.library.Ui
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 1: the launcher shows the splash screen, then opens the screen that the stored token calls for. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        StandIns.start()
    }

    /** Starts the launcher activity, prints the screen it reaches and returns that activity's class. */
    private fun start(): Class<*> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return reached(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
    }

    private fun reached(splash: SplashActivity): Class<*> {
        var next: android.content.Intent? = null
        // The permission request is an intent too; the screen opened next is the one with a component.
        waitFor { shadowOf(splash).nextStartedActivity?.takeIf { it.component != null }?.also { next = it } != null }
        val activity = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<android.app.Activity>, next).setup().get()
        println("screen: ${activity.javaClass.simpleName} ${visibleTexts(activity)}")
        return activity.javaClass
    }

    @Test
    fun withoutTokenShowsSplashAsksForLocationAndEndsOnLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val screen = splash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(Ui.COLOR_SKYBLUE, (screen.background as ColorDrawable).color)
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(LoginActivity::class.java, reached(splash))
    }

    @Test
    fun withAcceptedTokenEndsOnMain() {
        var error: NError? = null
        NetworkManager.getInstance().signUp("starter", "starter${System.nanoTime()}@example.com", "password1") { error = it }
        waitFor { error != null }
        assertEquals(NError.NONE, error)
        assertEquals(MainActivity::class.java, start())
        AppPreference.token = "not-a-token"
        assertEquals(LoginActivity::class.java, start())
    }
}
