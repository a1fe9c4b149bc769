/*
 * Builds the login screen for LoginActivity as an Anko ConstraintLayout. It holds a tinted logo,
 * email and password fields, a login button with a small loading indicator over it, and two text
 * buttons. All views are created first as local vals, then positioned together in one
 * applyConstraintSet block that refers to those vals. User actions are sent back to the owning
 * activity. Tapping login or pressing Done on the password keyboard both call handleLogin, while
 * the text buttons call handleFogot and handleSignUp.
 */
package com.obsavik.artibomanager.activity.ui

import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import com.obsavik.artibomanager.R
import com.obsavik.artibomanager.activity.LoginActivity
import com.obsavik.artibomanager.extension.locale
import com.obsavik.artibomanager.extension.prepare
import com.obsavik.artibomanager.library.Constants
import com.obsavik.artibomanager.library.Ui
import com.obsavik.artibomanager.wiget.SSButton
import com.obsavik.artibomanager.wiget.TextButton
import com.obsavik.artibomanager.wiget.TextField
import com.wang.avi.AVLoadingIndicatorView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.constraint.layout.ConstraintSetBuilder.Side.*
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.custom.customView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onEditorAction

class LoginActivityUI: AnkoComponent<LoginActivity> {
    override fun createView(ui: AnkoContext<LoginActivity>) = with(ui) {
        constraintLayout {
            backgroundColor = Color.WHITE
            val logoView = imageView {
                // Constraints attach to views by id, and the logo has no resource id, so it gets
                // one generated at runtime.
                id = View.generateViewId()
                setColorFilter(Ui.COLOR_SKYBLUE)
                setImageResource(R.drawable.img_title_artibo)
            }

            val emailField = ankoView({ TextField(Constants.emailForm, it) }, theme = 0) {
                id = R.id.emailField
            }.lparams(matchParent, wrapContent)
            val passwordField = ankoView({ TextField(Constants.passwordForm, it) }, theme = 0) {
                id = R.id.passwordField
                // editText is read with a safe call, so no listener is set when it is null. Only
                // IME_ACTION_DONE starts a login, and every other keyboard action is ignored.
                editText?.onEditorAction { v, actionId, event ->
                    when(actionId) {
                        EditorInfo.IME_ACTION_DONE -> { owner.handleLogin() }
                        else -> {}
                    }
                }
            }.lparams(matchParent, wrapContent)
            // width 0 lets the constraints decide the button width
            val btnLogin = ankoView({ SSButton(R.string.btn_login.locale, false, it) }, theme = 0) {
                id = R.id.btnIndicator
                onClick {
                    owner.handleLogin()
                }
            }.lparams(0, wrapContent)
            val btnForgot = ankoView({ TextButton(R.string.btn_forgot.locale, it) }, theme = 0) {
                onClick {
                    owner.handleFogot()
                }
            }.lparams(wrapContent, wrapContent)
            val btnSignup = ankoView({ TextButton(R.string.btn_sign.locale, it) }, theme = 0) {
                onClick {
                    owner.handleSignUp()
                }
            }
            val indicatorView = customView<AVLoadingIndicatorView> {
                // The indicator is a fixed 30dp square, which is smaller than most button heights,
                // so it fits over the button.
                prepare()
            }.lparams(dip(30), dip(30))

            applyConstraintSet {
                logoView {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to TOP of PARENT_ID,
                        BOTTOM to BOTTOM  of PARENT_ID
                    )
                    // The logo is pinned to both the top and bottom of the parent. A bias of 0.20
                    // puts 20% of the free vertical space above it. For example, 1000px of free
                    // space gives a 200px gap above and 800px below.
                    verticalBias = 0.20f
                }

                // The email field hangs 64dp below the logo with 32dp insets on each side. The
                // password field and login button below it use the same insets, so they line up as
                // one column.
                emailField {
                    connect(
                        LEFT to LEFT of PARENT_ID margin dip(32),
                        RIGHT to RIGHT of PARENT_ID margin dip(32),
                        TOP to BOTTOM of logoView margin dip(64)
                    )
                }

                passwordField {
                    connect(
                        LEFT to LEFT of PARENT_ID margin dip(32),
                        RIGHT to RIGHT of PARENT_ID margin dip(32),
                        TOP to BOTTOM of emailField margin dip(4)
                    )
                }

                // A 44dp gap separates the login button from the password field. The button then
                // stretches between the two 32dp side insets.
                btnLogin {
                    connect(
                        LEFT to LEFT of PARENT_ID margin dip(32),
                        RIGHT to RIGHT of PARENT_ID margin dip(32),
                        TOP to BOTTOM of passwordField margin dip(44)
                    )
                }

                // The forgot button is centred horizontally and sits 4dp below the login button,
                // so it moves with the form.
                btnForgot {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT of PARENT_ID,
                        TOP to BOTTOM of btnLogin margin dip(4)
                    )
                }

                // The sign-up button is anchored to the parent bottom with a 32dp margin rather
                // than to the form, so it stays at the screen bottom whatever the form height.
                btnSignup {
                    connect(
                        LEFT to LEFT of PARENT_ID,
                        RIGHT to RIGHT  of PARENT_ID,
                        BOTTOM to BOTTOM of PARENT_ID margin dip(32)
                    )
                }

                // All four sides are tied to the login button, which centres the indicator on it.
                // The indicator is added after the button, so it is drawn above it.
                indicatorView {
                    connect(
                        LEFT to LEFT of btnLogin,
                        RIGHT to RIGHT of btnLogin,
                        TOP to TOP of btnLogin,
                        BOTTOM to BOTTOM  of btnLogin
                    )
                }
            }
        }
    }
}
