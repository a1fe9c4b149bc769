/*
 * Checks a signed-up user's main screen under Robolectric. It covers tab icons and titles, which
 * page text is seen on each tab, the Wi-Fi rows that open InputActivity, the register button's
 * refusals, the device list with long-press deletion, the how-to pager's dots, and recreation.
 * Visibility is judged by on-screen text because a ViewPager keeps neighbour pages laid out.
 * settle drives the main looper and the pager scrolls, since no frames are drawn. Cloud state is
 * read back through cloudSets to confirm what the app sent or deleted.
 */
package com.obsavik.artibomanager

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obsavik.artibomanager.activity.InputActivity
import com.obsavik.artibomanager.activity.MainActivity
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.library.AppPreference
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.NotificationCenter
import com.obsavik.artibomanager.wiget.SSButton
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog

/** The main screen's tabs and their pages, each reached from the launcher as a signed-up user. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Looked up on each use, so it is always the application Robolectric made for the current
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun text(id: Int) = app.getString(id)

    @Before
    fun setUp() {
        StandIns.start()
    }

    /** Starts the launcher and follows it to the main screen. */
    private fun launchMain() = (launch() as MainActivity).also { settle(it) }

    /**
     * reified keeps T at run time, so T::class.java can be passed to views(), which searches from
     * the window's decor view.
     */
    private inline fun <reified T : View> Activity.views(): List<T> = views(window.decorView, T::class.java)

    /** On screen: shown and not scrolled out of the window (a pager keeps its neighbour pages laid out beside it). */
    private fun View.onScreen() = isShown && getGlobalVisibleRect(Rect())

    /** The texts a person sees on the activity's screen. */
    private fun seen(activity: Activity): List<String> =
        activity.views<TextView>().filter { it.onScreen() && it.text.isNotBlank() }.map { it.text.toString() }

    /** Runs the main looper and lets every pager finish its scroll: ViewPager scrolls while a frame is drawn, which Robolectric doesn't. */
    private fun settle(activity: Activity) {
        // Two rounds, because work that a finished scroll posts, such as a page change, may need
        // another idle and scroll.
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            activity.views<ViewPager>().forEach { it.computeScroll() }
        }
        // A final idle runs whatever the last computeScroll posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The bottom bar is told apart from the how-to dots by having four tabs and an icon on the
     * first. single() fails if both match or neither does.
     */
    private fun MainActivity.tabs() = views<TabLayout>().single { it.tabCount == 4 && it.getTabAt(0)!!.icon != null }

    private fun MainActivity.choose(tab: Int) {
        // select() only changes the tab, and settle lets the pager scroll to the page.
        tabs().getTabAt(tab)!!.select()
        settle(this)
    }

    /** Taps a row of the Wi-Fi list and opens the screen it asks for. */
    private fun MainActivity.openWifiRow(row: Int): InputActivity {
        val list = views<ListView>().single()
        // performItemClick goes through the list's click listener with the row's view, position
        // and id.
        list.performItemClick(list.getChildAt(row), row, row.toLong())
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(InputActivity::class.java.name, intent.component!!.className)
        // Building from the captured intent gives the input screen the extras the row put in it.
        return Robolectric.buildActivity(InputActivity::class.java, intent).setup().get()
    }

    private fun InputActivity.done() {
        // Fills a RoboMenu through the screen's own onCreateOptionsMenu, then selects the done
        // item, R.id.action_name, as a tap on it would.
        val menu = RoboMenu(this)
        onCreateOptionsMenu(menu)
        onOptionsItemSelected(menu.findItem(R.id.action_name))
    }

    /**
     * Only the register page's button is on screen. single() fails if another page's SSButton is
     * too.
     */
    private fun registerButton(main: MainActivity) = main.views<SSButton>().single { it.onScreen() }

    /** The nicknames the cloud holds for the signed-in user. */
    private fun cloudDevices() = cloudSets().map { it.nickname }

    private fun deviceRow(main: MainActivity, nickname: String): View {
        val list = main.views<RecyclerView>().single()
        // Returns the row holding a TextView with exactly this nickname. single() fails on a
        // duplicate or on no match.
        return (0 until list.childCount).map { list.getChildAt(it) }.single { row -> views(row, TextView::class.java).any { it.text == nickname } }
    }

    /**
     * Gives the resource id the ImageView's drawable was loaded from.
     */
    private fun drawableOf(image: ImageView) = shadowOf(image.drawable).createdFromResId

    /**
     * Turns a drawable name held in a string resource into its id. getIdentifier gives 0 if no
     * drawable has that name.
     */
    private fun drawableNamed(nameString: Int) = app.resources.getIdentifier(text(nameString), "drawable", app.packageName)

    @Test
    fun mainScreenTabsShowTheirPagesAndTitles_andArtibolistShowsTheDeviceList() {
        newUser()
        val main = launchMain()
        val tabs = main.tabs()
        // Tab icons in order: mywifi, register, myartibox, howto.
        assertEquals(
            listOf(R.drawable.img_bottom_icon_mywifi, R.drawable.img_bottom_icon_register, R.drawable.img_bottom_icon_myartibox, R.drawable.img_bottom_icon_howto),
            (0 until tabs.tabCount).map { shadowOf(tabs.getTabAt(it)!!.icon).createdFromResId })
        val titles = listOf(R.string.tab_name_1, R.string.tab_name_2, R.string.tab_name_3, R.string.tab_name_4).map { text(it) }
        // One text known to sit on each page, indexed by tab.
        val pageTexts = listOf(R.string.ssid_hint, R.string.btn_register_artibo, R.string.empty_message, R.string.text_howto_1_1).map { text(it) }
        assertEquals(titles[0], main.title.toString())
        assertTrue(seen(main).contains(pageTexts[0]))

        // Visits every tab and ends on 0, so moving back to the first tab from the last is also
        // checked.
        for (tab in listOf(1, 2, 3, 0)) {
            main.choose(tab)
            assertEquals(titles[tab], main.title.toString())
            val seen = seen(main)
            assertTrue(seen.contains(titles[tab]))
            // Each page's text must be seen only on its own tab. For example, on tab 1 only the
            // btn_register_artibo text shows.
            pageTexts.forEachIndexed { page, pageText -> assertEquals("page $page on tab $tab", page == tab, seen.contains(pageText)) }
        }

        // Posting "artibolist" must switch to tab 2. RegisterWizardTest relies on this when the
        // wizard's last button returns to the device list.
        NotificationCenter.getInstance().postNotification("artibolist")
        settle(main)
        assertEquals(2, tabs.selectedTabPosition)
        assertEquals(titles[2], main.title.toString())
        assertTrue(seen(main).contains(pageTexts[2]))
    }

    @Test
    fun wifiRowsOpenTheirInputDoneSavesUpArrowDoesNot_andTheValuesLast() {
        newUser()
        // Set before launch, so the Wi-Fi rows show these values from the start.
        AppPreference.ssid = "HomeNet"
        AppPreference.password = "secret-1"
        val main = launchMain()
        // Both rows show their label and value, and the password is shown as plain text.
        assertTrue(seen(main).containsAll(listOf("Wi-Fi Name", "HomeNet", "Wi-Fi Password", "secret-1")))

        // Opens a row and checks the input screen's title and prefilled value. It then types a new
        // value and taps done, which must close the screen and update the main row.
        fun save(row: Int, title: Int, saved: String, typed: String) {
            val input = main.openWifiRow(row)
            assertEquals(text(title), input.title.toString())
            assertEquals(saved, input.textField.editText!!.text.toString())
            input.textField.editText!!.setText(typed)
            input.done()
            assertTrue(input.isFinishing)
            settle(main)
            assertTrue(seen(main).contains(typed))
        }
        save(0, R.string.ssid_name_title, "HomeNet", "CabinNet")
        save(1, R.string.ssid_password_title, "secret-1", "secret-2")

        val back = main.openWifiRow(0)
        back.textField.editText!!.setText("NotSaved")
        // The up arrow, android.R.id.home, closes the screen without saving, so the typed value
        // never reaches the list.
        back.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(back.isFinishing)
        settle(main)
        assertFalse(seen(main).contains("NotSaved"))

        // With two entries on a screen's back stack, back takes off one and the screen stays.
        val stacked = main.openWifiRow(1)
        // Plain view-less Fragments are enough to fill the back stack, and
        // executePendingTransactions applies the commits now.
        repeat(2) { stacked.supportFragmentManager.beginTransaction().add(Fragment(), "$it").addToBackStack(null).commit() }
        stacked.supportFragmentManager.executePendingTransactions()
        stacked.onBackPressed()
        stacked.supportFragmentManager.executePendingTransactions()
        // Back removes one of the two entries and the screen stays open.
        assertEquals(1, stacked.supportFragmentManager.backStackEntryCount)
        assertFalse(stacked.isFinishing)

        // A new launch must read back both saved values, so done stored them beyond the first
        // screen's life.
        val again = launchMain()
        assertTrue(seen(again).containsAll(listOf("CabinNet", "secret-2")))
    }

    @Test
    fun registerRefusesUntilTheEmailIsVerifiedAndWifiSaved_thenOpensTheWizard() {
        // newUser returns the address, so it can be verified later.
        val email = newUser()
        val main = launchMain()
        main.choose(1)
        registerButton(main).performClick()
        waitFor { seen(main).contains(NError.CERTIFICATION.message) }
        // No screen is started while the email is unverified.
        assertNull(shadowOf(main).nextStartedActivity)

        // The app learns of the verification when it starts again.
        StandIns.verifyEmail(email)
        val again = launchMain()
        again.choose(1)
        registerButton(again).performClick()
        // Now verified, but no Wi-Fi name has been saved in this test, so WIFI_CONFIG is shown.
        waitFor { seen(again).contains(NError.WIFI_CONFIG.message) }
        assertNull(shadowOf(again).nextStartedActivity)

        again.choose(0)
        // Saving only the name is enough to open the wizard; no password is entered.
        val name = again.openWifiRow(0)
        name.textField.editText!!.setText("HomeNet")
        name.done()
        again.choose(1)
        registerButton(again).performClick()
        settle(again)
        assertEquals(RegisterActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun myDevicesListsNicknameAndArea_longPressYesDeletesNoKeeps() {
        newUser()
        // Two devices are linked before launch, so the list loads them at start.
        link("Kitchen", "1")
        link("Hall", "2")
        val main = launchMain()
        main.choose(2)
        assertTrue(seen(main).containsAll(listOf("Kitchen", "Asia", "Hall", "Europe")))

        deviceRow(main, "Kitchen").performLongClick()
        val keep = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(text(R.string.message_delete), shadowOf(keep).message)
        // No keeps the row on screen and in the cloud, with the original order intact.
        keep.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle(main)
        assertTrue(seen(main).contains("Kitchen"))
        assertEquals(listOf("Kitchen", "Hall"), cloudDevices())

        deviceRow(main, "Kitchen").performLongClick()
        // Yes deletes. The row disappears asynchronously, hence the waitFor, and the cloud then
        // keeps only Hall.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !seen(main).contains("Kitchen") }
        assertTrue(seen(main).containsAll(listOf("Hall", "Europe")))
        assertEquals(listOf("Hall"), cloudDevices())
    }

    @Test
    fun howToHasFourPagesWhoseDotsFollowThePage() {
        newUser()
        val main = launchMain()
        main.choose(3)
        // The how-to pager is the ViewPager that is not the main R.id.viewPager.
        val pager = main.views<ViewPager>().single { it.id != R.id.viewPager }
        // The dots are the TabLayout that is not the bottom bar.
        val dots = main.views<TabLayout>().single { it != main.tabs() }
        assertEquals(4, pager.adapter!!.count)
        assertEquals(4, dots.tabCount)
        val on = ContextCompat.getColor(app, R.color.colorDefault)
        val off = ContextCompat.getColor(app, R.color.colorGrey)
        // The first two images are direct resources. The last two are found by names held in
        // strings.
        val images = listOf(R.drawable.img_howto_01, R.drawable.img_howto_02, drawableNamed(R.string.img_howto_3), drawableNamed(R.string.img_howto_4))
        val texts = listOf(R.string.text_howto_1_1, R.string.text_howto_2_1).map { text(it) }

        // Ends by going back to page 1, so a backward move is checked too.
        for (page in listOf(0, 1, 2, 3, 1)) {
            pager.currentItem = page
            settle(main)
            assertEquals(page, dots.selectedTabPosition)
            // Each dot is a custom view with a GradientDrawable background. Only the current
            // page's dot has the default colour, so page 2 gives off, off, on, off.
            assertEquals((0..3).map { if (it == page) on else off },
                (0..3).map { (dots.getTabAt(it)!!.customView!!.background as GradientDrawable).color!!.defaultColor })
            // Exactly one image is on screen and it belongs to the page. Neighbour pages are laid
            // out but off screen.
            assertEquals(listOf(images[page]), views(pager, ImageView::class.java).filter { it.onScreen() }.map { drawableOf(it) })
            // Only the texts for pages 0 and 1 are checked. On pages 2 and 3 neither may be seen.
            texts.forEachIndexed { i, t -> assertEquals("text $i on page $page", i == page, seen(main).contains(t)) }
        }
    }

    @Test
    fun mainScreenComesBackRecreatedOnHowTo_andLeavesNoObserverWhenClosed() {
        newUser()
        // Kept as the controller, so recreate() and the lifecycle calls can be run on it.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.get().choose(3)
        screen.get().views<ViewPager>().single { it.id != R.id.viewPager }.currentItem = 3
        settle(screen.get())
        // recreate() rebuilds the activity from its saved state, so get() returns a new instance
        // afterwards.
        screen.recreate()
        settle(screen.get())
        // The tab comes back as 3, while the how-to pager shows page 0's text rather than page
        // 3's.
        assertEquals(3, screen.get().tabs().selectedTabPosition)
        assertTrue(seen(screen.get()).contains(text(R.string.text_howto_1_1)))

        // Destroying the screen must remove every observer registered under these three names in
        // the shared NotificationCenter.
        screen.pause().stop().destroy()
        assertNull(NotificationCenter.getInstance().observers["artibolist"])
        assertNull(NotificationCenter.getInstance().observers["reload"])
        assertNull(NotificationCenter.getInstance().observers["ssid"])
    }
}
