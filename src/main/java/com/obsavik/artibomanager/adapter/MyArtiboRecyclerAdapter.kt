/*
 * Shows MyArtiboData entries as rows of nickname over head service area, or a single placeholder
 * row with an empty message when the list is empty. Both row kinds are built from the same
 * MyArtiboViewHolder layout; only getItemViewType tells them apart, and getItemCount reports 1 for
 * the empty case so the placeholder appears. A long press on any row hands its adapter position to
 * the owning MyInfomationFragment's delete.
 */
package com.obsavik.artibomanager.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.adapter.ui.MyArtiboViewHolder
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.fragment.MyInfomationFragment
import com.obsavik.artibomanager.model.artibo.MyArtiboData

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.sdk27.coroutines.onLongClick

class MyArtiboRecyclerAdapter(val fragment: Fragment, val dataSource: ArrayList<MyArtiboData>) : RecyclerView.Adapter<MyArtiboRecyclerAdapter.ViewHolder>() {
    private var empty = 0
    private val normal = 1

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): ViewHolder {
        if (type == empty) {
            val holder = MyArtiboViewHolder()
            return EmptyViewHolder(holder.createView(AnkoContext.create(viewGroup.context, viewGroup, false)))
        }
        val holder = MyArtiboViewHolder()

        return ListViewHolder(holder.createView(AnkoContext.create(viewGroup.context, viewGroup, false)))
    }

    override fun getItemViewType(position: Int): Int {
        return if (isEmpty())
            empty
        else
            normal
    }

    override fun getItemCount(): Int {
        // An empty list still yields one row, which getItemViewType marks as empty.
        return if (isEmpty()) 1 else dataSource.size
    }

    fun isEmpty(): Boolean {
        return dataSource.size == 0
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, row: Int) {
        // In the empty case position 0 never indexes dataSource, which has no entries.
        if (getItemViewType(row) == empty) {
            viewHolder.textView.text = R.string.empty_message.locale
        } else {
            viewHolder.textView.text = dataSource[row].nickname
            viewHolder.detailTextView.text = dataSource[row].artibo_head_info.service_area
        }
    }

    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textView: TextView
        var detailTextView: TextView

        /**
         * The safe cast makes the long press do nothing when the owning fragment is not a
         * MyInfomationFragment.
         */
        init {
            textView = view.findViewById(R.id.textView)
            detailTextView = view.findViewById(R.id.detailTextView)

            // Long press asks the owning fragment to delete this entry
            view.onLongClick {
                (fragment as? MyInfomationFragment)?.delete(adapterPosition)
            }
        }
    }

    inner class ListViewHolder(view: View) : ViewHolder(view)
    inner class EmptyViewHolder(view: View) : ViewHolder(view)
}
