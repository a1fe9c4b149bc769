/*
 * Lays out a fifteen-step registration flow as pager pages. A name step and a region step come
 * first. Then the same five-stage sequence of guide, guide detail, fetching, connected and
 * completed pages runs for the head and again for the body, followed by network fetching, cloud
 * registration and a completion page. Each reused fragment class learns which stage it shows from
 * the ArtiboType passed to it.
 */
package com.obsavik.artibomanager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.obsavik.artibomanager.fragment.register.FetchingArtiboFragment
import com.obsavik.artibomanager.fragment.register.FetchingNetworkFragment
import com.obsavik.artibomanager.fragment.register.GuideDetailFragment
import com.obsavik.artibomanager.fragment.register.GuideFragment
import com.obsavik.artibomanager.fragment.register.InputArtiboNameFragment
import com.obsavik.artibomanager.fragment.register.RegionFragment
import com.obsavik.artibomanager.fragment.register.RegisterArtiboFragment
import com.obsavik.artibomanager.fragment.register.RegisterCloudFragment
import com.obsavik.artibomanager.fragment.register.RegisterCompletedFragment
import com.obsavik.artibomanager.library.ArtiboType

class RegisterPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Head stages occupy positions 2 to 6 and body stages 7 to 11, so inserting a page shifts
     * every later position by one.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> InputArtiboNameFragment()
            1 -> RegionFragment()
            2 -> GuideFragment(ArtiboType.GUIDE_HEAD)
            3 -> GuideDetailFragment(ArtiboType.HEAD_DETAIL)
            4 -> FetchingArtiboFragment(ArtiboType.HEAD_FETCHING)
            5 -> RegisterArtiboFragment(ArtiboType.HEAD_CONNECTED)
            6 -> RegisterArtiboFragment(ArtiboType.HEAD_COMPLETED)
            7 -> GuideFragment(ArtiboType.GUIDE_BODY)
            8 -> GuideDetailFragment(ArtiboType.BODY_DETAIL)
            9 -> FetchingArtiboFragment(ArtiboType.BODY_FETCHING)
            10 -> RegisterArtiboFragment(ArtiboType.BODY_CONNECTED)
            11 -> RegisterArtiboFragment(ArtiboType.BODY_COMPLETED)
            12 -> FetchingNetworkFragment()
            13 -> RegisterCloudFragment()
            else -> RegisterCompletedFragment()
        }
    }

    /**
     * Covers positions 0 to 14; position 14 is served by the else branch.
     */
    override fun getCount(): Int {
        return 15
    }
}
