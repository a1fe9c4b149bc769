/*
 * Shows one page of a how-to sequence. The page number travels in the fragment arguments, and
 * onCreateView builds the Anko layout and puts the matching picture in its image view. Create it
 * through newInstance, since page requires the arguments to be set.
 */
package com.obsavik.artibomanager.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.resourceId
import com.obsavik.artibomanager.fragment.ui.HowToContentFragmentUI

import org.jetbrains.anko.AnkoContext

class HowToContentFragment : Fragment() {
    // Kept in the arguments, so a fragment that the system re-creates gets its page back.
    val page get() = requireArguments().getInt("page")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Pages 0 and 1 use fixed drawables. Pages 2 and 3 read a drawable name from a string
        // resource, so the picture follows the active strings, and a name with no matching
        // drawable gives id 0.
        val image = arrayOf(
            R.drawable.img_howto_01,
            R.drawable.img_howto_02,
            R.string.img_howto_3.locale.resourceId,
            R.string.img_howto_4.locale.resourceId
        )

        return HowToContentFragmentUI().createView(AnkoContext.create(requireContext(), this)).apply {
            // page indexes this four-entry array, so only 0 to 3 are valid. The layout must
            // contain a view with id imageView.
            findViewById<ImageView>(R.id.imageView).setImageResource(image[page])
        }
    }

    companion object {
        fun newInstance(page: Int) = HowToContentFragment().apply { arguments = Bundle().apply { putInt("page", page) } }
    }
}
