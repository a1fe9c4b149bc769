/*
 * Walks the user through a fixed sequence of ViewPager pages that collect a name, a region, head
 * and body tokens and their Wi-Fi credentials, then hands them to the cloud page. Pages advance
 * through nextItem, which runs side effects tied to the new page index. On some pages a repeating
 * timer calls fetching until the phone's SSID meets the expected condition, and then advances
 * again. The mutable fields carry the collected values from page to page.
 */
package com.obsavik.artibomanager.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.ui.RegisterActivityUI
import com.obsavik.artibomanager.base.BaseActivity
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.fragment.register.RegisterArtiboFragment
import com.obsavik.artibomanager.fragment.register.RegisterCloudFragment
import com.obsavik.artibomanager.library.AppPreference
import com.obsavik.artibomanager.library.ArtiboType
import com.obsavik.artibomanager.library.FetchType
import com.obsavik.artibomanager.library.NetworkManager
import com.obsavik.artibomanager.library.Utility
import com.obsavik.artibomanager.wiget.FixedViewPager

import org.jetbrains.anko.setContentView

class RegisterActivity : BaseActivity() {
    private val network = NetworkManager.getInstance()
    lateinit var viewPager: FixedViewPager
    lateinit var stepView: ImageView
    /**
     * Chooses which SSID condition fetching waits for, and is NONE while no poll is active.
     */
    var fetchType = FetchType.NONE
    var emulatorCount = 0
    var name = ""
    var userRegion = ""
    var headToken = ""
    var bodyToken = ""

    // Polls the current Wi-Fi SSID every 3 seconds while waiting for a connection change
    var fetchingTimer: CountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 3000) {
        override fun onTick(millisUntilFinished: Long) {
            fetching()
        }

        override fun onFinish() {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleAndBackButton(R.string.btn_register_artibo.locale)
        RegisterActivityUI().setContentView(this)
        prepareUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops polling so that onTick cannot call fetching on a destroyed activity.
        fetchingTimer.cancel()
    }

    /**
     * Matches the tag format that FragmentPagerAdapter gives its pages. Returns null if that page
     * has not been created or its class is not exactly cls, since a subclass does not match.
     */
    fun <T : Fragment?> getFragment(index: Int, cls: Class<T>): T? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:${index}")
        if (fragment?.javaClass == cls) {
            return fragment as? T
        }
        return null
    }

    /**
     * Fills every attached RegisterArtiboFragment of type HEAD_CONNECTED or BODY_CONNECTED, not
     * just the current page.
     */
    fun setWifiInfomation() {
        for (fragment in supportFragmentManager.fragments) {
            val fragment = fragment as? RegisterArtiboFragment
            if (fragment != null && (fragment.type == ArtiboType.HEAD_CONNECTED || fragment.type == ArtiboType.BODY_CONNECTED)) {
                fragment.setId(AppPreference.ssid)
                fragment.setPassword(AppPreference.password)
            }
        }
    }

    fun setArtiboInfomation(index: Int, id: String, password: String) {
        val fragment = getFragment(index, RegisterArtiboFragment::class.java)
        if (fragment != null) {
            fragment.setId(id)
            fragment.setPassword(password)
        }
    }

    fun setAccount() {
        val fragment = getFragment(13, RegisterCloudFragment::class.java)
        if (fragment != null) {
            fragment.setAccount(name, userRegion, headToken, bodyToken)
        }
    }

    /**
     * Jumps straight to page 1 instead of incrementing, so nextItem's page actions are skipped.
     */
    fun setArtiboName(name: String) {
        this.name = name
        viewPager.currentItem = 1
        stepView.setImageResource(R.drawable.img_progress_bar_step2)
    }

    fun setRegion(region: String) {
        userRegion = region
        nextItem()
        stepView.setImageResource(R.drawable.img_progress_bar_step3)
    }

    fun setHeadInfomation(token: String, id: String, password: String) {
        headToken = token
        nextItem()
        setArtiboInfomation(6, id, password)
    }

    fun setBodyInfomation(token: String, id: String, password: String) {
        bodyToken = token
        nextItem()
        setArtiboInfomation(11, id, password)
    }

    /**
     * Increments first and then switches on the new index. From page 3, for example, the pager
     * moves to 4, fetchType becomes HEAD and polling starts. A HEAD-prefixed SSID then moves it to
     * 5 and fills in the Wi-Fi info.
     */
    fun nextItem() {
        viewPager.currentItem += 1
        when (viewPager.currentItem) {
            4 -> {
                fetchType = FetchType.HEAD
                fetchingTimer.start()
            }
            5, 10 -> {
                setWifiInfomation()
            }
            7 -> {
                stepView.setImageResource(R.drawable.img_progress_bar_step4)
            }
            9 -> {
                fetchType = FetchType.BODY
                fetchingTimer.start()
            }
            12 -> {
                fetchType = FetchType.NETWORK
                fetchingTimer.start()
                stepView.setImageResource(R.drawable.img_progress_bar_step5)
            }
            13 -> {
                setAccount()
            }
        }
    }

    /**
     * In NETWORK mode it advances once the SSID starts with neither the HEAD nor the BODY prefix.
     * Otherwise it advances when the SSID starts with the current type's prefix. The timer is
     * cancelled and fetchType reset before nextItem, so a later tick cannot advance twice.
     */
    fun fetching() {
        var ssid = Utility.fetchSsid()
        if (fetchType == FetchType.NETWORK) {
            if (!ssid.startsWith(FetchType.HEAD.prefix) && !ssid.startsWith(FetchType.BODY.prefix)) {
                fetchingTimer.cancel()
                fetchType = FetchType.NONE
                nextItem()
            }
        } else if (ssid.startsWith(fetchType.prefix)) {
            fetchingTimer.cancel()
            fetchType = FetchType.NONE
            nextItem()
        }
    }

    /**
     * Must run before nextItem or any setter, because viewPager and stepView are lateinit.
     */
    fun prepareUi() {
        viewPager = findViewById(R.id.viewPager)
        stepView = findViewById(R.id.stepView)
    }
}
