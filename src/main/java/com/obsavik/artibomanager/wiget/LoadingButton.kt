/*
 * A ConstraintLayout subclass that adds nothing beyond its context constructor.
 */
package com.obsavik.artibomanager.wiget

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

class LoadingButton : ConstraintLayout {

    constructor(context: Context) : super(context)

}
