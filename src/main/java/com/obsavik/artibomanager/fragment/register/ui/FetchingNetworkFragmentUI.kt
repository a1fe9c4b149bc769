/*
 * Builds the layout for a registration step that asks the user to connect to Wi-Fi: a centered
 * hint text, an image below it, and a button that opens the system Wi-Fi settings. prepareUi first
 * adds the three views to the supplied container, then positions them with one constraint set,
 * stacking them vertically from the top of the parent.
 */
package com.obsavik.artibomanager.fragment.register.ui

import android.content.Intent
import android.provider.Settings
import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID

import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.base.BaseRegisterComponet
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.fragment.register.FetchingNetworkFragment
import com.obsavik.artibomanager.wiget.SSButton
import com.obsavik.artibomanager.wiget.ssButton

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.*
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.sdk27.coroutines.onClick

class FetchingNetworkFragmentUI: BaseRegisterComponet<FetchingNetworkFragment>(){
    override fun <T> AnkoContext<T>.prepareUi(owner: RegisterActivity, context: AnkoContext<T>, container: _ConstraintLayout) {
        var textView = container.textView(R.string.hint_wifi.locale){
            // A ConstraintSet targets views by id, so each view gets a generated id before the
            // constraints are applied.
            id = View.generateViewId()
            gravity = Gravity.CENTER
        }
        var imgView = container.imageView(R.drawable.img_step4_artibo_cloud_wifi){
            id = View.generateViewId()
        }
        // Opens the system Wi-Fi settings screen
        var btnWifi: SSButton = container.ssButton(R.string.btn_set_wifi.locale){
            // The settings screen is launched from the owning RegisterActivity rather than from
            // the layout's context.
            onClick {
                owner.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }.apply { layoutParams = ConstraintLayout.LayoutParams(0, wrapContent) }

        container.apply {
            // Each view is tied to both parent sides, which centers it horizontally. Vertically,
            // the text sits at the top, the image is 44dp below it, and the button is 19dp below
            // the image.
            applyConstraintSet {
                textView {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to TOP of PARENT_ID
                    )
                }
                imgView {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to BOTTOM of textView margin dip(44)
                    )
                }
                btnWifi {
                    // The 32dp side margins inset the stretched button, so its width is the parent
                    // width minus 64dp.
                    connect(
                        LEFT to LEFT of PARENT_ID margin dip(32),
                        RIGHT to RIGHT of PARENT_ID margin dip(32),
                        TOP to BOTTOM of imgView margin dip(19)
                    )
                }
            }
        }
    }
}
