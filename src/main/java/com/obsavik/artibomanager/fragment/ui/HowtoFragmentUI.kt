/*
 * Builds the how-to screen as a ViewPager that fills the layout, with a transparent TabLayout
 * bound to it and centred near the bottom as a row of small dots. The pager gets its pages from a
 * HowToPagerAdapter that uses the activity's fragment manager. Each tab's custom view is an 8dp
 * square, and the selection listener styles it through setCornerRadius with a 4dp radius: grey
 * when unselected and the default colour when selected. The listener is added before the dots are
 * created, so the selection loop that follows colours every dot.
 */
package com.obsavik.artibomanager.fragment.ui

import android.graphics.Color
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.adapter.HowToPagerAdapter
import com.obsavik.artibomanager.extension.setCornerRadius
import com.obsavik.artibomanager.fragment.HowtoFragment

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.*
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class HowtoFragmentUI: AnkoComponent<HowtoFragment> {

    override fun createView(ui: AnkoContext<HowtoFragment>): ConstraintLayout = with(ui) {
        constraintLayout {
            // A size of 0 by 0 means match-constraints, so the constraint set below stretches the
            // pager to the parent's edges.
            val viewPager = viewPager() {
                id = View.generateViewId()
                // If the fragment is not attached to an activity, no adapter is set and the pager
                // stays empty.
                owner.activity?.let {
                    adapter = HowToPagerAdapter(it.supportFragmentManager)
                }
            }.lparams(0, 0)

            var tabLayout = customView<TabLayout>() {
                id = View.generateViewId()
                // With the indicator removed, the dot colours are the only visible sign of which
                // tab is selected.
                setSelectedTabIndicator(null)
                this.backgroundColor = Color.TRANSPARENT

                // The tabs are created from the pager's adapter; without an adapter there are no
                // tabs, getTabAt returns null, and the loop below does nothing.
                setupWithViewPager(viewPager)

                addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.customView?.setCornerRadius(
                            ContextCompat.getColor(context, R.color.colorGrey),
                            context.dip(4)
                        )
                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.customView?.setCornerRadius(
                            ContextCompat.getColor(context, R.color.colorDefault),
                            context.dip(4)
                        )
                    }
                })

                // Select each tab once so every dot gets its colour; tab 0 ends up selected
                for (i in 3 downTo 0) {
                    // Indices 0 to 3 are assumed; any index without a tab is skipped by the
                    // null-safe calls.
                    getTabAt(i)?.customView = AnkoContext.create(ui.ctx, this@HowtoFragmentUI).view().also {
                        val size = dip(8)
                        it.layoutParams = ConstraintLayout.LayoutParams(size, size)
                    }
                    // Example trace: selecting 3, then 2, 1 and 0 unselects each previous tab, so
                    // tabs 3, 2 and 1 turn grey and tab 0 gets the default colour.
                    getTabAt(i)?.select()
                }
            }.lparams(wrapContent, context.dip(28))

            applyConstraintSet {
                viewPager {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to TOP of PARENT_ID,
                        BOTTOM to BOTTOM of PARENT_ID
                    )
                }


                // The left and right constraints centre the wrap-content row horizontally, and the
                // tab row sits 12dp above the bottom.
                tabLayout {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        (BOTTOM to BOTTOM of PARENT_ID margin context.dip(12))
                    )
                }

            }

        }
    }

}
