/*
 * Feeds a four-page pager: pages 0 and 1 are fixed fragments, and pages 2 and 3 come from
 * HowToContentFragment.newInstance with their position.
 */
package com.obsavik.artibomanager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.obsavik.artibomanager.fragment.HowToContentFragment
import com.obsavik.artibomanager.fragment.HowtoFirst
import com.obsavik.artibomanager.fragment.HowtoSecond

class HowToPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> HowtoFirst()
            1 -> HowtoSecond()
            else -> HowToContentFragment.newInstance(position)
        }
    }

    /**
     * Any count above 2 adds pages served by the else branch.
     */
    override fun getCount(): Int {
        return 4
    }
}
