/*
 * Builds the screen for one registration step with the Anko DSL, adding an image, a Wi-Fi details
 * box, a description, an action button with a loading indicator, a hint and a status message into
 * a given ConstraintLayout. The ArtiboType passed in picks the image, texts, colours and what the
 * button does. Every child is created first and given an id, then one applyConstraintSet call
 * positions them relative to each other by those ids. A button tap either calls owner.nextItem()
 * on completed types, or calls owner.notTouchable() and then asks the owning fragment to register.
 */
package com.obsavik.artibomanager.fragment.register.ui

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.RegisterActivity
import com.obsavik.artibomanager.base.BaseRegisterComponet
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.prepare
import com.obsavik.artibomanager.extension.setBoldFont
import com.obsavik.artibomanager.extension.isHidden
import com.obsavik.artibomanager.fragment.register.RegisterArtiboFragment
import com.obsavik.artibomanager.library.ArtiboType
import com.obsavik.artibomanager.library.Ui
import com.obsavik.artibomanager.wiget.SSButton
import com.wang.avi.AVLoadingIndicatorView
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.custom.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.BOTTOM
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.LEFT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.RIGHT
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.TOP
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.sdk27.coroutines.onClick

class RegisterArtiboFragmentUI(val type: ArtiboType) :
    BaseRegisterComponet<RegisterArtiboFragment>() {
    /**
     * True only for HEAD_COMPLETED and BODY_COMPLETED; it sets the description colour, the hint's
     * visibility and which branch the button takes.
     */
    val isCompleted: Boolean
        get() = type == ArtiboType.HEAD_COMPLETED || type == ArtiboType.BODY_COMPLETED

    /**
     * Every view is created inside container first, then constrained, so each constraint target
     * exists and has an id before the constraint set refers to it.
     */
    override fun <T> AnkoContext<T>.prepareUi(
        owner: RegisterActivity,
        context: AnkoContext<T>,
        container: _ConstraintLayout
    ) {
        container.apply {
            // Constraint sets address views by id, so the image needs an id before
            // applyConstraintSet can connect it.
            val imageView = imageView(type.imageResouce) {
                id = View.generateViewId()
            }

            // Width is MATCH_CONSTRAINT, so the outer set's left and right links with 32dp margins
            // decide the box width, and its inner set lays out the two text rows.
            val textContainer = constraintLayout {
                id = View.generateViewId()
                background = resources.getDrawable(R.drawable.rounded, null)
                val idView = textView("Wi-Fi ID : sampledevice") {
                    // Fixed resource ids are used here, unlike the generated ids on the other
                    // views.
                    id = R.id.idView
                    textColor = Color.BLACK
                }
                val passwordView = textView("Wi-Fi Password : YOUR_WIFI_PASSWORD") {
                    id = R.id.passwordView
                    textColor = Color.BLACK
                }
                // The password row's bottom link to the parent lets the box wrap its content:
                // height is 24dp plus the id row, 6dp, the password row and 24dp.
                applyConstraintSet {
                    idView {
                        connect(
                            LEFT to LEFT of PARENT_ID margin dip(16),
                            TOP to TOP of PARENT_ID margin dip(24)
                        )
                    }

                    passwordView {
                        connect(
                            LEFT to LEFT of PARENT_ID margin dip(16),
                            TOP to BOTTOM of idView margin dip(6),
                            BOTTOM to BOTTOM of PARENT_ID margin dip(24)
                        )
                    }
                }
            }.lparams(width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, height = wrapContent)

            // type.text3 is a format string. HEAD_CONNECTED and HEAD_COMPLETED fill it with
            // text_head, and every other type uses text_body; BODY_COMPLETED, for example, gets
            // text_body.
            val text3 = String.format(
                type.text3, when (type) {
                    ArtiboType.HEAD_CONNECTED, ArtiboType.HEAD_COMPLETED -> R.string.text_head.locale
                    else -> R.string.text_body.locale
                }
            )

            val description = textView(text3) {
                id = View.generateViewId()
                gravity = Gravity.CENTER
                // Only completed types get the fixed colour, and the others keep the default text
                // colour.
                if (isCompleted) {
                    textColor = Color.parseColor("#ee3f3f")
                }
            }

            // The button label comes from type.text4 and the SSButton is built with false and
            // theme 0.
            val button = ankoView({ SSButton(type.text4, false, it) }, theme = 0) {
                id = R.id.btnIndicator
                onClick {
                    if (isCompleted)
                        owner.nextItem()
                    else {
                        // notTouchable runs before registration starts, and the safe cast skips
                        // handleRegister when context.owner is not a RegisterArtiboFragment.
                        owner.notTouchable()
                        (context.owner as? RegisterArtiboFragment)?.handleRegister()
                    }
                }
            }.lparams(width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, height = wrapContent)

            // The indicator is fixed at 30 by 30dp and is sized by these layout params, not by its
            // constraints.
            val indicatorView = customView<AVLoadingIndicatorView> {
                prepare()
            }.lparams(width = dip(30), height = dip(30))

            val optionalDescription = textView(R.string.register_complete_hint.locale) {
                id = View.generateViewId()
                // The hint is hidden unless the type is completed.
                if (!isCompleted) isHidden = true
            }

            // Each of the four known types maps to its own message string, and any other
            // ArtiboType shows empty text.
            val completedMessage = textView(
                when (type) {
                    ArtiboType.HEAD_CONNECTED -> R.string.head_connected.locale
                    ArtiboType.HEAD_COMPLETED -> R.string.head_completed.locale
                    ArtiboType.BODY_CONNECTED -> R.string.body_connected.locale
                    ArtiboType.BODY_COMPLETED -> R.string.body_completed.locale
                    else -> ""
                }
            ) {
                id = View.generateViewId()
                gravity = Gravity.CENTER
                setBoldFont(12f, Ui.COLOR_SKYBLUE)
            }

            // The outer layout stacks the image, the Wi-Fi box, the description and the button
            // from top to bottom, and the indicator, hint and status message are placed over or
            // between them.
            applyConstraintSet {

                imageView {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to TOP of PARENT_ID
                    )
                }

                textContainer {
                    connect(
                        LEFT to LEFT of PARENT_ID margin dip(32),
                        RIGHT to RIGHT of PARENT_ID margin dip(32),
                        TOP to BOTTOM of imageView margin dip(44)
                    )
                }

                description {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to BOTTOM of textContainer margin dip(9)
                    )
                }

                // The button hangs 64dp below the Wi-Fi box, not below the description, so the
                // description sits in that gap.
                button {
                    connect(
                        LEFT to LEFT of PARENT_ID margin dip(32),
                        RIGHT to RIGHT of PARENT_ID margin dip(32),
                        TOP to BOTTOM of textContainer margin dip(64)
                    )
                }

                // The loading indicator is centred over the button.
                indicatorView {
                    connect(
                        LEFT to LEFT of button,
                        RIGHT to RIGHT of button,
                        TOP to TOP of button,
                        BOTTOM to BOTTOM of button
                    )
                }

                // With its top on the image's bottom and its bottom on the box's top, the hint is
                // centred vertically in the 44dp gap.
                optionalDescription {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to BOTTOM of imageView,
                        BOTTOM to TOP of textContainer
                    )
                }

                // Only the bottom edge is tied to the image, so the message lines up with the
                // image's bottom edge and overlaps the image's lower part.
                completedMessage {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        BOTTOM to BOTTOM of imageView
                    )
                }
            }
        }
    }
}
