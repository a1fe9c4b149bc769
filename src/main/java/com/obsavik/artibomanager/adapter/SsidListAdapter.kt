/*
 * Shows a list of strings as 60dp rows with a label on the left and the string on the right,
 * building each row in code with Anko's constraint-layout DSL. The label reads Wi-Fi Name for row
 * 0 and Wi-Fi Password for every other row, so the list expects a name followed by a password.
 */
package com.obsavik.artibomanager.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID

import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView

class SsidListAdapter(val dataSource: List<String>) : BaseAdapter() {

    /**
     * convertView is ignored, so a new row is built on every call; parent is asserted non-null to
     * get a Context.
     */
    override fun getView(row: Int, convertView: View?, parent: ViewGroup?): View {
        val s = dataSource[row]

        return parent!!.context.constraintLayout {
            layoutParams = ConstraintLayout.LayoutParams(matchParent, context.dip(60))

            val titleView = textView(if (row == 0) "Wi-Fi Name" else "Wi-Fi Password") {
                // Generated ids let the constraint set below refer to each text view.
                id = View.generateViewId()
                textSize = 16f
            }

            val detailView = textView(s) {
                id = View.generateViewId()
                textSize = 14f
            }

            applyConstraintSet {
                titleView {
                    connect(
                            LEFT to LEFT of PARENT_ID margin context.dip(16),
                            TOP to TOP of PARENT_ID,
                            BOTTOM to BOTTOM of PARENT_ID
                    )
                }
                detailView {
                    connect(
                            RIGHT to RIGHT of PARENT_ID margin context.dip(16),
                            TOP to TOP of PARENT_ID,
                            BOTTOM to BOTTOM of PARENT_ID
                    )
                }
            }
        }
    }

    override fun getItem(position: Int): Any = dataSource[position]

    override fun getCount(): Int = dataSource.size

    /**
     * The row index serves as the id, so ids stay stable only while the list is unchanged.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
