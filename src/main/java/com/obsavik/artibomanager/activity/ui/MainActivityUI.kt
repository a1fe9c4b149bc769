/*
 * Builds the main screen: a four-tab TabLayout across the top and a ViewPager filling the rest,
 * with pages from MainPagerAdapter. Tab and pager are linked both ways. Swiping a page moves the
 * tab through TabLayoutOnPageChangeListener, and selecting a tab sets the pager page, the activity
 * title and the icon tint. The selection listener has to be attached before the initial reverse
 * selection pass, or no icon would get its starting tint.
 */
package com.obsavik.artibomanager.activity.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.MainActivity
import com.obsavik.artibomanager.adapter.MainPagerAdapter
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.setColorFilter
import com.obsavik.artibomanager.library.Ui
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.customView
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.wrapContent

class MainActivityUI : AnkoComponent<MainActivity> {
    override fun createView(ui: AnkoContext<MainActivity>): ConstraintLayout {
        // Titles are looked up by tab position, so this order must match the icon list and the
        // adapter's pages. Position 0 shows tab_name_1.
        val titles = listOf(
            R.string.tab_name_1.locale,
            R.string.tab_name_2.locale,
            R.string.tab_name_3.locale,
            R.string.tab_name_4.locale
        )

        return ui.constraintLayout {
            val tabLayout = customView<TabLayout> {
                // A generated id lets the constraint set below refer to the tab layout, since it
                // has no id resource.
                id = View.generateViewId()

                listOf(
                    R.drawable.img_bottom_icon_mywifi,
                    R.drawable.img_bottom_icon_register,
                    R.drawable.img_bottom_icon_myartibox,
                    R.drawable.img_bottom_icon_howto
                ).forEach { icon -> addTab(newTab().setIcon(icon)) }

                // GRAVITY_FILL spreads the four tabs evenly across the full width.
                tabGravity = TabLayout.GRAVITY_FILL
                // Unselected tab text is grey and selected text is sky blue, the same colour as
                // the indicator.
                setTabTextColors(ContextCompat.getColor(context, R.color.colorGrey), Ui.COLOR_SKYBLUE)
                setSelectedTabIndicatorColor(Ui.COLOR_SKYBLUE)

            }.lparams(width = 0, height = wrapContent)

            val viewPager = viewPager {
                id = R.id.viewPager
                // Pages are managed by the owning activity's supportFragmentManager.
                adapter = MainPagerAdapter(ui.owner.supportFragmentManager)
                // A swipe selects the matching tab, which runs onTabSelected below. That sets
                // currentItem to the page already showing.
                addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            }.lparams(width = 0, height = 0)

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Reselecting the current tab leaves the title, page and tint unchanged.
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val color = ContextCompat.getColor(tabLayout.context, R.color.colorGrey)
                    // A tab without an icon is skipped, because icon is null.
                    tab?.icon?.setColorFilter(color)
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab == null) {
                        return
                    }

                    // titles has four entries, so a fifth tab with no matching title would throw
                    // IndexOutOfBoundsException here.
                    ui.owner.title = titles[tab.position]
                    viewPager.currentItem = tab.position
                    val color = ContextCompat.getColor(tabLayout.context, R.color.colorDefault)
                    // Selected icons get colorDefault, while onTabUnselected returns them to
                    // colorGrey.
                    tab.icon?.setColorFilter(color)
                }
            })

            // Select every tab once from last to first so each icon gets tinted and the first tab ends up selected
            (3 downTo 0).forEach {
                // Trace: selecting 3 tints it, and then selecting 2 greys 3, and so on down to 0.
                // That leaves tab 0 selected, pager page 0 and tab_name_1 as the title. getTabAt
                // returns null for a missing index, so that index is skipped.
                tabLayout.getTabAt(it)?.select()
            }

            applyConstraintSet {
                tabLayout {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to TOP of PARENT_ID
                    )
                }
                // Height 0, with the top tied to the tab layout's bottom and the bottom tied to
                // the parent, makes the pager fill all the space under the tabs.
                viewPager {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to BOTTOM of tabLayout,
                        BOTTOM to BOTTOM of PARENT_ID
                    )
                }
            }
        }
    }
}
