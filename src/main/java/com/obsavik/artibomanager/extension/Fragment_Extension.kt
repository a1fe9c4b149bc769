/*
 * Keeps a fragment's ArtiboType in its arguments under the key "type", where the getter reads it
 * back.
 */
package com.obsavik.artibomanager.extension

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.obsavik.artibomanager.library.ArtiboType

/**
 * A register page's type, kept in the arguments, so a fragment that the system re-creates gets it
 * back.
 */
var Fragment.artiboType: ArtiboType
    get() {
        return requireArguments().getSerializable("type") as ArtiboType
    }
    set(value) {
        // This replaces the whole arguments bundle, so any other argument set earlier is dropped.
        arguments = Bundle().apply { putSerializable("type", value) }
    }
