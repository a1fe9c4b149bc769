package com.obsavik.artibomanager

import android.Manifest
import com.obsavik.artibomanager.activity.LoginActivity
import com.obsavik.artibomanager.activity.MainActivity
import com.obsavik.artibomanager.activity.SplashActivity
import com.obsavik.artibomanager.library.AppPreference
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.NetworkManager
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Starts the launcher activity, prints the screen it reaches and returns that activity's class. */
    private fun start(): Class<*> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: android.content.Intent? = null
        waitFor { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val activity = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<android.app.Activity>, next).setup().get()
        println("screen: ${activity.javaClass.simpleName} ${visibleTexts(activity)}")
        return activity.javaClass
    }

    @Test
    fun withoutTokenEndsOnLogin() {
        assertEquals(LoginActivity::class.java, start())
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
