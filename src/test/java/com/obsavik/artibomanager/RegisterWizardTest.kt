/*
 * Walks the register wizard under Robolectric. The wizard is a ViewPager of pages for name, area,
 * head and body pairing, a final Wi-Fi wait and cloud registration. The phone's Wi-Fi is set
 * through ShadowWifiInfo and ShadowNetworkInfo, and tick() advances the main looper so the
 * wizard's periodic check sees the change. The test reads back what the device server received
 * from artibo.device.url, and what reached the cloud through cloudSets. Tests may start mid-wizard
 * with wizardAt, which enters a page through nextItem.
 */
package com.obsavik.artibomanager

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obsavik.artibomanager.activity.MainActivity
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.library.AppPreference
import com.obsavik.artibomanager.library.NetworkManager
import com.obsavik.artibomanager.wiget.TextField
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/** The register wizard, from the register button through head, body and cloud to the device list. */
@RunWith(RobolectricTestRunner::class)
class RegisterWizardTest {

    @Before
    fun setUp() {
        StandIns.start()
        // Every test starts verified, with home Wi-Fi saved and joined, which MainScreenTest shows
        // the register button requires.
        verifiedUser()
        AppPreference.ssid = "home net"
        AppPreference.password = "homepass1"
        wifi("home net")
    }

    private fun verifiedUser() {
        StandIns.verifyEmail(newUser())
        var done = false
        // The callback only sets a flag, and AppPreference.active is read once it has run.
        NetworkManager.getInstance().isActive { done = true }
        waitFor { done }
        assertTrue(AppPreference.active)
    }

    /** Joins the phone to a Wi-Fi network, or drops Wi-Fi for null. */
    private fun wifi(ssid: String?) {
        val app = RuntimeEnvironment.getApplication()
        val info = ShadowWifiInfo.newInstance()
        // WifiInfo reports SSIDs in double quotes, so the name is wrapped the same way. For null
        // the quotes hold "null", but no network is active then.
        shadowOf(info).setSSID("\"$ssid\"")
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        // A null NetworkInfo leaves no active network.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ssid?.let { ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) })
    }

    /** Lets the wizard's 3-second Wi-Fi check run once more. */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /**
     * Gives the current index of the screen's R.id.viewPager; with main it is the main screen's
     * tab pager.
     */
    private fun at(w: Activity) = w.findViewById<ViewPager>(R.id.viewPager).currentItem

    private fun page(w: RegisterActivity): View =
        w.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:${at(w)}")!!.requireView()

    private fun texts(view: View) = views(view, TextView::class.java).map { it.text.toString() }

    /**
     * Returns the first TextView whose text is exactly equal, or null.
     */
    private fun find(view: View, text: String) = views(view, TextView::class.java).firstOrNull { it.text.toString() == text }

    private fun tap(w: RegisterActivity, button: String) {
        find(page(w), button)!!.performClick()
        // Idling runs what the click posted, such as the page change.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives the resource id of the progress image, which names the wizard's step.
     */
    private fun step(w: RegisterActivity) = shadowOf(w.stepView.drawable).createdFromResId

    /** What the device stand-in kept from the last POST and answered with. */
    private fun device() = JSONObject(URL(System.getProperty("artibo.device.url")).readText())

    /** Sends the home Wi-Fi on a head or body page; returns the unit's reply once the next page shows it. */
    private fun send(w: RegisterActivity): JSONObject {
        val from = at(w)
        tap(w, "Send Wi-Fi")
        // The reply arrives asynchronously, so the test waits for the pager to move one page on.
        waitFor { at(w) == from + 1 }
        val unit = device()
        // The unit must have received the saved home Wi-Fi name and password.
        assertEquals(listOf("home net", "homepass1"), listOf(unit.getString("wifi_ssid"), unit.getString("wifi_pass")))
        val shown = texts(page(w))
        // The next page shows the id and key the unit replied with, in the formatted labels.
        assertTrue(shown.contains("Device ID : ${unit.getString("cub3_id")}") && shown.contains("Secret key : ${unit.getString("secret_key")}"))
        return unit
    }

    /** A wizard opened as the register button opens it, moved to [page] the way nextItem() enters it. */
    private fun wizardAt(page: Int): RegisterActivity {
        val w = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // Sets the page before the target and calls nextItem(), so the target is entered the way a
        // forward move enters it. For example, page 5 is entered from 4.
        w.viewPager.currentItem = page - 1
        w.nextItem()
        shadowOf(Looper.getMainLooper()).idle()
        return w
    }

    @Test
    fun walksFromTheRegisterButtonToTheDeviceList() {
        val main = launch() as MainActivity
        // Taps the register tab through its view, as a person would, rather than calling select().
        views(main.window.decorView, TabLayout::class.java).first().getTabAt(1)!!.view.performClick()
        find(main.window.decorView, "Register artibo")!!.performClick()
        val w = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        assertEquals(R.drawable.img_progress_bar_step1, step(w))
        val name = page(w).findViewById<TextField>(R.id.textView)
        name.editText!!.setText("my artibo")
        // A name with a space is refused: the pager stays on 0 and the rule's message shows.
        tap(w, "Next")
        assertEquals(0, at(w))
        assertTrue(visibleTexts(w).contains("Use 2-20 letters, numbers, _ or . (no spaces)."))
        name.editText!!.setText("myartibo")
        tap(w, "Next")
        assertEquals(1 to R.drawable.img_progress_bar_step2, at(w) to step(w))
        // Choosing an area moves on at once.
        tap(w, "Asia")
        assertEquals(2 to R.drawable.img_progress_bar_step3, at(w) to step(w))
        // The head, then the body: guide, detail, wait for the unit's Wi-Fi, send the home Wi-Fi, done.
        val (head, body) = listOf(
            Triple(4, "artibo head 1", R.drawable.img_progress_bar_step4),
            Triple(9, "artibo body 1", R.drawable.img_progress_bar_step5),
        ).map { (wait, unitWifi, nextStep) ->
            tap(w, "Next")
            // Next leaves the guide page and Yes leaves the detail page, reaching the wait page.
            // That is page 4 for the head and 9 for the body.
            tap(w, "Yes")
            tick()
            assertEquals(wait, at(w)) // still on the home Wi-Fi, or on the head's
            // Only after the phone joins the unit's network does the next tick reach the send
            // page.
            wifi(unitWifi)
            tick()
            assertEquals(wait + 1, at(w))
            assertTrue(texts(page(w)).containsAll(listOf("Wi-Fi ID : home net", "Wi-Fi Password : homepass1")))
            val unit = send(w)
            tap(w, "Next")
            // Next from the completed page lands on wait + 3, which is 7 for the body's guide or
            // 12 for the final wait, with the progress image one step on.
            assertEquals(wait + 3 to nextStep, at(w) to step(w))
            unit
        }
        tick()
        assertEquals(12, at(w)) // still on the body's Wi-Fi
        // The final wait page moves on only once the phone is back on the home network.
        wifi("home net")
        tick()
        assertEquals(13, at(w))
        assertTrue(texts(page(w)).contains("Artibo name : myartibo"))
        tap(w, "Register")
        waitFor { at(w) == 14 }
        val set = cloudSets().single()
        // The cloud holds one set with the name, the area, and both units' tokens exactly as
        // send() returned them.
        assertEquals(listOf("myartibo", "Asia", head.getString("token"), body.getString("token")),
            listOf(set.nickname, set.artibo_head_info.service_area, set.artibo_head_info.artibo_head_info, set.artibo_body_info.artibo_body_info))

        tap(w, "Go to my devices")
        // Leaving the wizard closes it, and the main screen lands on tab 2 and lists the new
        // device.
        assertTrue(w.isFinishing)
        assertEquals(2, at(main))
        waitFor { visibleTexts(main).containsAll(listOf("myartibo", "Asia")) }
    }

    @Test
    fun waitPagesMoveOnOnlyForTheirWifi() {
        // For each wait page this gives the networks that must not move it, then one that must.
        // The body's wait page even refuses the head's network, and a name like "Artibo Head 2"
        // still moves the head's page on.
        for ((page, stay, go) in listOf(
            Triple(4, listOf(null, "home net", "artibo body 1"), "Artibo Head 2"),
            Triple(9, listOf(null, "home net", "artibo head 1"), "artibo body 2"),
            Triple(12, listOf("artibo head 1", "artibo body 1"), "other net"),
        )) {
            // Joined before the wizard is built, so the first check already sees a network that
            // must not move the page.
            wifi(stay.first())
            val w = wizardAt(page)
            for (ssid in stay) {
                wifi(ssid)
                tick()
                assertEquals("$ssid", page, at(w))
            }
            wifi(go)
            tick()
            assertEquals(page + 1, at(w))
            tick()
            assertEquals(page + 1, at(w)) // the check has stopped
        }
    }

    @Test
    fun pagesComeBackWhenTheWizardIsRecreated() {
        // Page 3 keeps the guide, detail and wait pages made; page 5 the two device pages.
        for (page in listOf(3, 5)) {
            val wizard = Robolectric.buildActivity(RegisterActivity::class.java).setup()
            wizard.get().viewPager.currentItem = page
            shadowOf(Looper.getMainLooper()).idle()
            val shown = texts(page(wizard.get()))
            // After recreate, the page index and that page's texts must match those shown before.
            wizard.recreate()
            assertEquals(page, at(wizard.get()))
            assertEquals(shown, texts(page(wizard.get())))
        }
    }

    @Test
    fun refusedRepliesKeepThePageAndShowTheirError() {
        // A unit keeps at most 32 bytes of name and 63 of password, so it echoes other values.
        for ((ssid, password) in listOf("x".repeat(33) to "homepass1", "home net" to "p".repeat(64))) {
            AppPreference.ssid = ssid
            AppPreference.password = password
            // Page 5 is the head's send page.
            val w = wizardAt(5)
            tap(w, "Send Wi-Fi")
            // The screen becomes touchable again once the reply has been handled.
            waitFor { !w.isNotTouchable() }
            assertEquals(5, at(w))
            assertTrue(visibleTexts(w).contains("Registration failed. Please try again."))
        }

        // Links a set holding head-t. The second attempt reuses that head token with a new body
        // token and must be refused.
        link("first", "1", "head-t", "body-t")
        val w = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        w.name = "second"
        w.headToken = "head-t"
        w.bodyToken = "body-t2"
        // The fields are set directly instead of walking the wizard, and nextItem from 12 enters
        // the register page, 13.
        w.viewPager.currentItem = 12
        w.nextItem()
        tap(w, "Register")
        waitFor { !w.isNotTouchable() }
        // A refused registration keeps page 13 and shows the error.
        assertEquals(13, at(w))
        assertTrue(visibleTexts(w).contains("This device is already registered."))
    }
}
