/*
 * Builds the SSID settings view for SsidFragment: a two-row list showing the stored SSID and
 * password from AppPreference, with a hint text placed below it. Tapping a row opens InputActivity
 * to edit that value. Whenever a notification is posted under "ssid" in NotificationCenter, the
 * observer reloads both values from AppPreference into the list's backing array and redraws it.
 * notiObserver is lateinit, so createView must run before the fragment reads it to remove the
 * observer.
 */
package com.obsavik.artibomanager.fragment.ui

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.adapter.SsidListAdapter
import com.obsavik.artibomanager.activity.InputActivity
import com.obsavik.artibomanager.base.BaseActivity
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.fragment.SsidFragment
import com.obsavik.artibomanager.library.AppPreference
import com.obsavik.artibomanager.library.InputStyle
import com.obsavik.artibomanager.library.NotificationCenter
import java.util.Observer
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.listView
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class SsidFragmentUI : AnkoComponent<SsidFragment> {
    // Kept so that SsidFragment can remove it when its view goes.
    lateinit var notiObserver: Observer

    override fun createView(ui: AnkoContext<SsidFragment>): ConstraintLayout {
        ui.run {
            // Index 0 is the SSID and index 1 the password; both the observer and the click
            // listener rely on this order.
            val ssidInfo = arrayListOf(AppPreference.ssid, AppPreference.password)
            val listAdapter = SsidListAdapter(ssidInfo)
            // Refresh the list whenever the stored SSID settings change
            notiObserver = Observer { _, _ ->
                ssidInfo[0] = AppPreference.ssid
                ssidInfo[1] = AppPreference.password
                listAdapter.notifyDataSetChanged()
            }
            // Each createView call registers a new observer, and notiObserver then refers only to
            // the newest one.
            NotificationCenter.getInstance().addObserver("ssid", notiObserver)

            // The hint is looked up once, when the view is built.
            val ssidHint = R.string.ssid_hint.locale
            return constraintLayout {
                var ssidList = listView {
                    id = View.generateViewId()
                }.apply {
                    adapter = listAdapter
                    setOnItemClickListener { parent, _, position, _ ->
                        (parent.context as? BaseActivity)?.run {
                            val intent = Intent(this, InputActivity::class.java)
                            // Position 0 edits the SSID name; any other position, here row 1,
                            // edits the password.
                            intent.putExtra("style", if (position == 0) InputStyle.SSID_NAME else InputStyle.SSID_PASSWORD)
                            startActivity(intent)
                        }
                    }
                    // Width follows the left and right constraints, while height wraps the two
                    // rows so the hint can sit right under the last row.
                    layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, wrapContent)
                }
                val description = textView {
                    id = View.generateViewId()
                }.apply { text = ssidHint }

                applyConstraintSet {
                    ssidList {
                        connect(
                            LEFT to LEFT of PARENT_ID, RIGHT to RIGHT of PARENT_ID, TOP to TOP of PARENT_ID
                        )
                    }

                    description {
                        connect(
                            LEFT to LEFT of PARENT_ID, RIGHT to RIGHT of PARENT_ID,
                            TOP to BOTTOM of ssidList margin context.dip(32)
                        )
                    }
                }
            }
        }
    }
}
