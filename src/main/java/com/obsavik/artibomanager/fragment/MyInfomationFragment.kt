/*
 * Shows the user's artibo entries from the network as a single-column list with dividers,
 * refetching whenever a "reload" notification is posted and deleting an entry after the user
 * confirms. onCreateView builds the view and calls prepare, which creates the shared list and
 * adapter, loads data and registers the observer; onDestroyView unregisters it. reloadData refills
 * the same list in place and notifies the adapter, so the adapter never needs a new list. delete
 * takes a position in that list and reloads everything once the server accepts the deletion.
 */
package com.obsavik.artibomanager.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.adapter.MyArtiboRecyclerAdapter
import com.obsavik.artibomanager.base.BaseActivity
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.fragment.ui.MyInfomationFragmentUI
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.NetworkManager
import com.obsavik.artibomanager.library.NotificationCenter
import com.obsavik.artibomanager.library.network
import com.obsavik.artibomanager.model.artibo.MyArtiboData
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.textColor
import java.util.ArrayList
import java.util.Observer

class MyInfomationFragment : Fragment() {

    companion object {
        fun newInstance() = MyInfomationFragment()
    }

    /**
     * Same list instance the adapter holds; reloadData clears and refills it instead of assigning
     * a new one, so the adapter keeps seeing current data.
     */
    lateinit var dataSource: ArrayList<MyArtiboData>
    lateinit var adapter: MyArtiboRecyclerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ui = MyInfomationFragmentUI()
        val view = ui.createView(AnkoContext.create(requireContext(), this, false))
        prepare(view)
        return view
    }

    fun prepare(view: View) {
        // Both lateinit fields are set here before reloadData or the observer can touch them.
        dataSource = ArrayList()
        adapter = MyArtiboRecyclerAdapter(this, dataSource)
        (view.findViewById<View>(R.id.recyclerView) as? RecyclerView)?.run {
            // Without an attached activity the recycler gets no adapter or layout manager, yet
            // data still loads.
            activity?.let { ac ->
                adapter = this@MyInfomationFragment.adapter
                // Span count 1 in vertical orientation makes the grid a single column.
                layoutManager = GridLayoutManager(ac, 1, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(DividerItemDecoration(ac, LinearLayoutManager(ac).orientation))
            }
        }
        // Loading starts before the observer is registered, so a "reload" posted in between is not
        // seen.
        reloadData()
        prepareNotification()
    }

    /**
     * Both observer arguments are ignored, so any "reload" post triggers a full refetch; one
     * instance is kept so removal matches registration.
     */
    private val observer = Observer { _, _ -> reloadData() }

    fun prepareNotification() {
        NotificationCenter.getInstance().addObserver("reload", observer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in prepare, so each created view adds exactly one observer
        // and removes it again.
        NotificationCenter.getInstance().removeObserver("reload", observer)
    }

    fun reloadData() {
        // The list is replaced with the delivered items even when an error comes back; the error
        // is shown afterwards.
        network.getArtibo { items: List<MyArtiboData>, error: NError ->
            dataSource.clear()
            dataSource.addAll(items)
            adapter.notifyDataSetChanged()
            if (error != NError.NONE) {
                (activity as? BaseActivity)?.showError(error)
            }
        }
    }
    fun delete(index: Int) {
        (requireActivity().alert(R.string.message_delete.locale, "") {
            positiveButton(android.R.string.yes) {
                // The index is read when Yes is tapped, so it picks whichever entry sits at that
                // position then.
                NetworkManager.getInstance().deleteArtibo(dataSource[index].artibo_set_id) {
                    // Success refetches the whole list rather than removing one row locally.
                    if (it == NError.NONE) reloadData()
                    else (activity as? BaseActivity)?.showError(it)
                }
            }
            negativeButton(android.R.string.no) { }
        }.show() as AlertDialog).apply {
            getButton(DialogInterface.BUTTON_POSITIVE)?.textColor = Color.BLACK
            getButton(DialogInterface.BUTTON_NEGATIVE)?.textColor = Color.BLACK
        }
    }
}
