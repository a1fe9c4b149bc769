/*
 * Drives the log-in, sign-up and forgot-password screens under Robolectric after StandIns.start().
 * It checks which screen opens next, the token AppPreference keeps, and the errors shown on fields
 * or screens. Each test makes a fresh email from the nano clock so no earlier sign-up has taken
 * it. signUp empties the token so that a log-in has to produce a new one. Field rules are checked
 * directly on Validator. The last test points NetworkManager at an unreachable address and at a
 * wrong server to see the offline and unreadable replies.
 */
package com.obsavik.artibomanager

import android.app.Activity
import android.widget.TextView
import com.obsavik.artibomanager.activity.CreateAccountActivity
import com.obsavik.artibomanager.activity.ForgotActivity
import com.obsavik.artibomanager.activity.LoginActivity
import com.obsavik.artibomanager.activity.MainActivity
import com.obsavik.artibomanager.library.AppPreference
import com.obsavik.artibomanager.library.Constants
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.NetworkManager
import com.obsavik.artibomanager.library.Validator
import com.obsavik.artibomanager.wiget.TextField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Log in, sign up and reset the password against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Nine letters and digits, so it falls between the 7-character and 17-character passwords that
     * fieldRules shows being refused.
     */
    private val password = "secret123"
    private lateinit var email: String

    @Before
    fun setUp() {
        StandIns.start()
        email = "user${System.nanoTime()}@example.com"
    }

    private fun signUp(address: String) {
        newUser(address, password)
        // Empties the token, so each test starts signed out and a later non-empty token can only
        // come from the screen being tested.
        AppPreference.token = ""
    }

    /**
     * Gives the two fields in this order, which callers destructure as email, then password.
     */
    private fun Activity.fields() = listOf(R.id.emailField, R.id.passwordField).map { findViewById<TextField>(it) }

    /**
     * Sets the text through the inner EditText. The !! fails the test if the field has none.
     */
    private fun TextField.type(text: String) = editText!!.setText(text)

    private fun Activity.click(id: Int) {
        findViewById<android.view.View>(id).performClick()
    }

    private fun Activity.clickText(text: String) {
        // Takes the first visible view whose text matches exactly, and throws
        // NoSuchElementException when none does.
        visibleViews(this).first { (it as? TextView)?.text?.toString() == text }.performClick()
    }

    /** Waits until the screen shows the error, or until it moves on. */
    private fun Activity.outcome(error: NError): Boolean {
        // Stops waiting once the error shows, another activity is started, or the screen is
        // finishing. The return value only says whether the error is shown, so a screen that moved
        // on gives false.
        waitFor { visibleTexts(this).contains(error.message) || shadowOf(this).peekNextStartedActivity() != null || isFinishing }
        return visibleTexts(this).contains(error.message)
    }

    /** Signs a user up, opens the log-in screen and logs in with the given password. */
    private fun logInWith(typed: String): LoginActivity {
        signUp(email)
        // setup() takes the activity through create, start and resume, so its views exist before
        // fields() looks them up.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val (emailField, passwordField) = login.fields()
        emailField.type(email)
        passwordField.type(typed)
        // The indicator button submits the form. The reply comes later, so callers wait with
        // waitFor or outcome.
        login.click(R.id.btnIndicator)
        return login
    }

    @Test
    fun logIn() {
        val login = logInWith(password)
        // The peek leaves the intent in place, so the next line can still take it with
        // nextStartedActivity.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
        assertTrue(AppPreference.token.isNotEmpty())
    }

    @Test
    fun logInRefusesWrongPasswordAndBrokenRulesAndOpensOtherScreens() {
        val login = logInWith("wrong-password")
        val (emailField, passwordField) = login.fields()
        // A known email with the wrong password must give NOT_MATCH. The token stays empty because
        // signUp cleared it.
        assertTrue(login.outcome(NError.NOT_MATCH))
        assertFalse(login.isFinishing)
        assertEquals("", AppPreference.token)

        emailField.type("not-an-email")
        passwordField.type("short")
        // The field errors are asserted right after the click without waiting, and the screen must
        // not be left untouchable.
        login.click(R.id.btnIndicator)
        assertEquals(Constants.emailForm.errorMessage, emailField.error)
        assertEquals(Constants.passwordForm.errorMessage, passwordField.error)
        assertFalse(login.isNotTouchable())

        // Neither click waits. Each nextStartedActivity call removes the intent it returns, so the
        // second assertion sees only the sign-up screen.
        login.clickText(login.getString(R.string.btn_forgot))
        assertEquals(ForgotActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        login.clickText(login.getString(R.string.btn_sign))
        assertEquals(CreateAccountActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun signUp() {
        val screen = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        // Fills name, email, password and confirmation by index, so the order of textFields must
        // match this list.
        listOf("tester", email, password, password).forEachIndexed { i, text -> screen.textFields[i].type(text) }
        screen.click(R.id.btnIndicator)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        assertTrue(AppPreference.token.isNotEmpty())
        StandIns.verifyEmail(email)
    }

    @Test
    fun signUpRefusesTakenEmailDifferentConfirmationAndInvalidName() {
        // Signs the address up first, so the screen's own sign-up meets a taken email.
        signUp(email)
        val screen = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        val (name, address, pass, confirm) = screen.textFields
        listOf(name to "tester", address to email, pass to password, confirm to password).forEach { (field, text) -> field.type(text) }
        screen.click(R.id.btnIndicator)
        assertTrue(screen.outcome(NError.DUPLICATE_EMAIL))
        assertFalse(screen.isFinishing)

        // A fresh address removes the duplicate. What is left to fail is the mismatched
        // confirmation and the name with spaces, each reported on its own field.
        address.type("other${System.nanoTime()}@example.com")
        confirm.type("different1")
        name.type("no spaces allowed")
        screen.click(R.id.btnIndicator)
        assertEquals(screen.getString(R.string.field_error_password_confirm), confirm.error)
        assertEquals(screen.getString(R.string.field_error_name), name.error)
        assertFalse(screen.isNotTouchable())
        // An empty token shows that none of the attempts signed in.
        assertEquals("", AppPreference.token)
    }

    @Test
    fun resetPassword() {
        signUp(email)
        val screen = Robolectric.buildActivity(ForgotActivity::class.java).setup().get()
        // The forgot screen has exactly one TextField, and single() fails the test if that
        // changes.
        val field = visibleViews(screen).filterIsInstance<TextField>().single()
        field.type("no-email")
        screen.click(R.id.btnIndicator)
        // An address that is not an email is refused at once and leaves the screen touchable.
        assertFalse(screen.isNotTouchable())

        field.type("unknown${System.nanoTime()}@example.com")
        screen.click(R.id.btnIndicator)
        // An address with no account must give EXIST_EMAIL and keep the screen open.
        assertTrue(screen.outcome(NError.EXIST_EMAIL))
        assertFalse(screen.isFinishing)

        field.type(email)
        screen.click(R.id.btnIndicator)
        // With the registered address, success here means only that the screen finishes.
        waitFor { screen.isFinishing }
    }

    @Test
    fun fieldRules() {
        // Names: "x" (1 character) and 21 a's are refused while the 11-character "my_device.2"
        // passes. Passwords: 7 and 17 characters are refused and 8 is accepted.
        assertTrue(Validator.isEmail("a.b+c@mail.example.com"))
        assertFalse(Validator.isEmail("a@b"))
        assertFalse(Validator.isEmail("a b@example.com"))
        assertTrue(Validator.isName("my_device.2"))
        assertFalse(Validator.isName("x"))
        assertFalse(Validator.isName("with space"))
        assertFalse(Validator.isName("a".repeat(21)))
        assertTrue(Validator.isPassword("abcd1234"))
        assertFalse(Validator.isPassword("abc1234"))
        assertFalse(Validator.isPassword("a".repeat(17)))
    }

    /**
     * NetworkManager reads the cloud address property when it is constructed. The property is
     * therefore swapped only around the constructor, and finally puts it back even if construction
     * throws.
     */
    private fun cloudAt(url: String): NetworkManager {
        val cloud = System.getProperty("artibo.cloud.url")
        System.setProperty("artibo.cloud.url", url)
        return try { NetworkManager() } finally { System.setProperty("artibo.cloud.url", cloud) }
    }

    @Test
    fun failedCallIsOffline_andAnErrorReplyIsShown() {
        var error: NError? = null
        // Nothing answers on loopback port 1, so the call fails and the callback must report
        // OFFLINE.
        cloudAt("http://127.0.0.1:1").login(email, password) { error = it }
        waitFor { error != null }
        assertEquals(NError.OFFLINE, error)

        // The device stand-in answers the cloud's paths with 404 and no body the app can read.
        NetworkManager.getInstance().service = cloudAt(System.getProperty("artibo.device.url")).service
        // Only service is swapped on the shared instance, so the real log-in screen talks to the
        // wrong server. finally calls reloadService even when an assertion fails.
        try {
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            login.fields().zip(listOf(email, password)).forEach { (field, text) -> field.type(text) }
            login.click(R.id.btnIndicator)
            // An unreadable error reply must show UNKNOWN and leave the screen touchable again.
            assertTrue(login.outcome(NError.UNKNOWN))
            assertFalse(login.isNotTouchable())
        } finally {
            NetworkManager.getInstance().reloadService()
        }
    }
}
