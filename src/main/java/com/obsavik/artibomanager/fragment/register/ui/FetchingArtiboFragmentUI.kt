/*
 * Builds the register step shown while an Artibo device is being fetched, filling the constraint
 * container supplied by the base component. Texts and the image come from the ArtiboType passed
 * in. All views are created first, then one constraint set stacks them top-down: the title, a
 * password box, the waiting image, and a button that opens the system Wi-Fi settings through the
 * owning activity.
 */
package com.obsavik.artibomanager.fragment.register.ui

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.base.BaseRegisterComponet
import com.obsavik.artibomanager.extension.bold
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.setBoldFont
import com.obsavik.artibomanager.fragment.register.FetchingArtiboFragment
import com.obsavik.artibomanager.library.ArtiboType
import com.obsavik.artibomanager.library.Ui
import com.obsavik.artibomanager.wiget.SSButton
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.sdk27.coroutines.onClick

class FetchingArtiboFragmentUI(val type : ArtiboType) : BaseRegisterComponet<FetchingArtiboFragment>() {
    override fun <T> AnkoContext<T>.prepareUi(owner: RegisterActivity,
                                     context: AnkoContext<T>,
                                     container: _ConstraintLayout)
{
        container.apply{
            val title = run{
                // The title text is type.text1 as a SpannableString, passed through the bold
                // extension with type.text2 before it is shown.
                val text = SpannableString(type.text1).apply {
                    this.bold(type.text2)
                }
                textView(text) {
                    // Each view gets a generated id because applyConstraintSet links views by id;
                    // views without their own id could not be told apart in the constraint set.
                    id = View.generateViewId()
                    gravity = Gravity.CENTER
                }
            }

            val passwordText = R.string.text_password.locale
            // The password box is its own nested ConstraintLayout, fixed at 288 by 48 dp, with a
            // background drawable and a single label.
            val wifiPassword= constraintLayout {

                backgroundResource = R.drawable.img_step2_artibo_wifi_pw
                id = View.generateViewId()

                    val passwordLabel =  textView(passwordText){
                        id = View.generateViewId()
                        setBoldFont(12f, Ui.COLOR_SKYBLUE)
                    }

                // The nested constraint set ties the label to all four sides of the box, which
                // centres it both ways.
                applyConstraintSet {
                    passwordLabel {
                        connect(
                                Side.LEFT to Side.LEFT of  parent ,
                                Side.RIGHT to Side.RIGHT of  parent ,
                                Side.TOP to Side.TOP of  parent ,
                                Side.BOTTOM to Side.BOTTOM of  parent
                        )
                    }
                }
            }.lparams(container.context.dip(288), container.context.dip(48))


            // The waiting image varies by ArtiboType through type.imageResouce.
            val waitingImage = imageView(type.imageResouce){
                id = View.generateViewId()
            }

            //wifi설정버튼
            val buttonText = R.string.btn_set_wifi.locale
            // The button is added through ankoView with the SSButton constructor, since SSButton
            // is not a built-in Anko view.
            val wifiButton = ankoView({ ctx: Context -> SSButton(buttonText, false, ctx) }, 0) {
                onClick {
                    // ACTION_WIFI_SETTINGS opens the system Wi-Fi screen, started from the owning
                    // activity.
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    owner.startActivity(intent)
                }
            }
            // A width of 0 means match constraints, so the button spans between its left and right
            // anchors: the container width less 32 dp on each side.
            wifiButton.lparams(0, wrapContent)

            // Every view is centred across the parent. Only the title is tied to the parent's top,
            // and each later view hangs below the one before it by 25, 20 and 18 dp. No view is
            // tied to the bottom, so the stack stays at the top.
            container.applyConstraintSet {

                title {
                    connect(
                            Side.LEFT to Side.LEFT of  parent ,
                            Side.RIGHT to Side.RIGHT of  parent ,
                            Side.TOP to Side.TOP of  parent
                    )
                }

                wifiPassword {
                    connect(
                            Side.LEFT to Side.LEFT of  parent ,
                            Side.RIGHT to Side.RIGHT of  parent ,
                            Side.TOP to Side.BOTTOM of  title margin container.context.dip(25)
                    )
                }

                waitingImage {
                    connect(
                            Side.LEFT to Side.LEFT of  parent ,
                            Side.RIGHT to Side.RIGHT of  parent ,
                            Side.TOP to Side.BOTTOM of  wifiPassword margin container.context.dip(20)
                    )
                }

                wifiButton {
                    connect(
                            Side.LEFT to Side.LEFT of parent margin container.context.dip(32),
                            Side.RIGHT to Side.RIGHT of parent margin container.context.dip(32),
                            Side.TOP to Side.BOTTOM of waitingImage margin container.context.dip(18))
                }
            }
        }

    }

}
