package com.obsavik.artibomanager

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obsavik.artibomanager.activity.SplashActivity
import com.obsavik.artibomanager.library.NError
import com.obsavik.artibomanager.library.NetworkManager
import com.obsavik.artibomanager.model.artibo.MyArtiboData
import java.io.File
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test helpers: runs stubs/standins.py once per JVM on free ports and points NetworkManager at it
 * (system properties, read when NetworkManager is made), waits for callbacks on the main looper,
 * and reads a screen the way a person would.
 */
object StandIns {
    /**
     * Valid only after start(). Before that the property is null, and File(null) throws
     * NullPointerException.
     */
    private val log: File
        get() = File(System.getProperty("artibo.standins.log"))

    fun start() {
        // The log property is set last in start(), so it marks a finished start; later calls in
        // the same JVM return at once and reuse the running process.
        if (System.getProperty("artibo.standins.log") != null) return
        val file = File.createTempFile("standins", ".log")
        // Output and errors go to one temp file, which both the port line below and verifyEmail
        // read.
        val process = ProcessBuilder("python3", "stubs/standins.py", "--cloud-port", "0", "--device-port", "0")
            .redirectErrorStream(true).redirectOutput(file).start()
        // The process would otherwise outlive the test JVM, since nothing else stops it.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // Polls every 20 ms for up to 10 s. The check fails early if the process has died, and
        // puts the log so far in the message.
        val end = System.currentTimeMillis() + 10000
        var line: String? = null
        while (line == null) {
            check(process.isAlive && System.currentTimeMillis() < end) { "stand-ins did not start: ${file.readText()}" }
            Thread.sleep(20)
            line = file.readLines().firstOrNull { it.startsWith("standins ") }
        }
        // A line "standins cloud=X device=Y" becomes the map cloud→X, device→Y. Each pair splits
        // at its first "=", so a later "=" stays in the value. getValue throws if either key is
        // missing.
        val urls = line.split(" ").drop(1).associate { it.substringBefore("=") to it.substringAfter("=") }
        System.setProperty("artibo.cloud.url", urls.getValue("cloud"))
        System.setProperty("artibo.device.url", urls.getValue("device"))
        System.setProperty("artibo.standins.log", file.path)
    }

    /** Opens the verification link the cloud stand-in printed for this e-mail, as the user would. */
    fun verifyEmail(email: String) {
        // Waits for a line naming this address, then takes the last one, so a repeated sign-up
        // with the same e-mail uses the newest link.
        waitFor { log.readLines().any { it.startsWith("verify $email: ") } }
        val link = log.readLines().last { it.startsWith("verify $email: ") }.substringAfter(": ")
        // Fetching the link is all the verification needs; the body is dropped, and an HTTP error
        // status throws.
        URL(link).readText()
    }
}

/** Signs a new user up through NetworkManager, as CreateAccountActivity does (token kept, mail asked for). */
fun newUser(email: String = "user${System.nanoTime()}@example.com", password: String = "password1"): String {
    var error: NError? = null
    NetworkManager.getInstance().signUp("tester", email, password) { error = it }
    // error stays null until the callback has run, which can happen only while waitFor idles the
    // main looper.
    waitFor { error != null }
    check(error == NError.NONE) { "sign-up failed: $error" }
    return email
}

/** Starts the launcher with location allowed and returns the screen it opens. */
fun launch(): Activity {
    // Granted before the splash is built, unlike the first StartTest case, where the request is
    // left to be answered.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    return opened(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
}

/** Builds the screen the splash opens once the cloud has answered, and prints it. */
fun opened(splash: SplashActivity): Activity {
    var next: Intent? = null
    // The permission request is an intent too; the screen opened next is the one with a component.
    waitFor { shadowOf(splash).nextStartedActivity?.takeIf { it.component != null }?.also { next = it } != null }
    @Suppress("UNCHECKED_CAST")
    val activity = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
    // Shows in the test log which screen each step reached and what it displayed.
    println("screen: ${activity.javaClass.simpleName} ${visibleTexts(activity)}")
    return activity
}

/**
 * Checks the condition first, so one that already holds returns without idling. Otherwise it
 * sleeps 10 ms and runs the main looper's queued work until the condition holds, and throws "timed
 * out" after 10 s.
 */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Links a device set to the signed-in user in the cloud (what the register wizard ends with). */
fun link(nickname: String, region: String, headToken: String = "head${System.nanoTime()}", bodyToken: String = "body${System.nanoTime()}") {
    var error: NError? = null
    NetworkManager.getInstance().insertArtibo(nickname, region, headToken, bodyToken) { error = it }
    waitFor { error != null }
    check(error == NError.NONE) { "link failed: $error" }
}

/** The device sets the cloud holds for the signed-in user. */
fun cloudSets(): List<MyArtiboData> {
    var sets: List<MyArtiboData>? = null
    // Only the list is kept and the second argument is ignored; waitFor ends once a non-null list
    // arrives.
    NetworkManager.getInstance().getArtibo { list, _ -> sets = list }
    waitFor { sets != null }
    return sets!!
}

/** The views of [type] in the tree under [root], the root first, in layout order. */
fun <T : View> views(root: View, type: Class<T>): List<T> =
    listOfNotNull(type.takeIf { it.isInstance(root) }?.cast(root)) +
        (if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } else listOf())

/** The views a person sees on the activity's screen, in layout order. */
fun visibleViews(activity: Activity): List<View> = views(activity.window.decorView, View::class.java).filter { it.isShown }

/** The texts a person sees on the activity's screen, in layout order. */
fun visibleTexts(activity: Activity): List<String> =
    visibleViews(activity).mapNotNull { (it as? TextView)?.text?.toString()?.takeIf { text -> text.isNotBlank() } }
