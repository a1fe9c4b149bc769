/*
 * Supplies the four top-level pages of a pager, building each page's fragment through its
 * newInstance factory whenever FragmentPagerAdapter asks for a position.
 */
package com.obsavik.artibomanager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.obsavik.artibomanager.fragment.HowtoFragment
import com.obsavik.artibomanager.fragment.MyInfomationFragment
import com.obsavik.artibomanager.fragment.RegisterFragment
import com.obsavik.artibomanager.fragment.SsidFragment

class MainPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Position 3, and any position past it, gets HowtoFragment, so the else branch also serves as
     * the last page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> SsidFragment.newInstance()
            1 -> RegisterFragment.newInstance()
            2 -> MyInfomationFragment.newInstance()
            else -> HowtoFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return 4
    }
}
