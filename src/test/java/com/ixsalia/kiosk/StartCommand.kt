/*
 * Walks the app from splash through login, function menu, order type, menu, options, cart and
 * confirm to the paid dialog. Robolectric records started activities but does not launch them, so
 * each screen is built by hand from the intent the previous one started. A local BackendServer
 * seeded with the demo shop answers the app. save draws each screen into a numbered PNG, and
 * waitFor and next pump the main looper while background threads reach the backend.
 */
package com.ixsalia.kiosk

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import backend.BackendServer
import com.ixsalia.login.LoginActivity
import com.ixsalia.login.function.FunctionActivity
import com.ixsalia.order.databinding.ActivitySwitchOrderBinding
import com.ixsalia.order.main.confirm.ConfirmActivity
import com.ixsalia.order.main.order.OrderActivity
import com.ixsalia.order.main.switchorder.SwitchOrderActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The README's start command: runs the app from its Application and launcher activity, with the
 * backend stand-in (demo shop) on this machine, and saves a PNG of each screen it reaches in the
 * folder named by -Dkiosk.screens (default target/screens). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
class StartCommand {
    /**
     * Created once per run; mkdirs makes the folder if it is missing.
     */
    private val screens = File(System.getProperty("kiosk.screens") ?: "target/screens").apply { mkdirs() }
    /**
     * Counts saved screens so the file names sort in the order the screens were reached.
     */
    private var shot = 0

    private fun save(activity: Activity, name: String) = save(activity.window, name)

    private fun save(dialog: Dialog, name: String) = save(dialog.window!!, name)

    /**
     * Idles first so posted layout and drawing are done. It then draws the decor view, at its
     * current size, into an ARGB bitmap and writes it as a PNG at quality 100.
     */
    private fun save(window: Window, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val view = window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // For example, the third shot, named function, becomes 03-function.png.
        val file = File(screens, String.format("%02d-%s.png", ++shot, name))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: " + file.path)
    }

    /**
     * Polls for up to 30 seconds of wall time. Each round advances the main looper by 100 ms and
     * sleeps 50 ms so background threads can answer. When time runs out it returns without error,
     * leaving the later steps to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /**
     * Like waitFor, but waits for the next started intent and throws AssertionError naming the
     * activity if none appears within 30 seconds.
     */
    private fun next(activity: Activity): Intent {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity removes the intent it returns, so each one is taken only once.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no next screen from " + activity.javaClass.simpleName)
    }

    @Test
    fun start() {
        val backend = BackendServer()
        backend.store().seedDemo()
        // Port 0 lets the system pick a free port, which start returns; the app is pointed at that
        // address through the kiosk.backend property.
        System.setProperty("kiosk.backend", "127.0.0.1:" + backend.start(0))
        try {
            val app = RuntimeEnvironment.getApplication()
            // These are the same grants as in AppStartTest's passing case, so the splash goes on
            // to login.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
            ShadowEnvironment.addExternalDir("sdcard")
            shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
            shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)

            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            save(splash, "splash")

            val login = Robolectric.buildActivity(LoginActivity::class.java, next(splash)).setup().get()
            save(login, "login")
            login.findViewById<EditText>(com.ixsalia.login.R.id.et_user).setText("91234567")
            login.findViewById<EditText>(com.ixsalia.login.R.id.et_password).setText("123456")
            login.findViewById<Button>(com.ixsalia.login.R.id.login_button).performClick()

            val function = Robolectric.buildActivity(FunctionActivity::class.java, next(login)).setup().get()
            save(function, "function")
            function.findViewById<Button>(com.ixsalia.login.R.id.btn_switch_order).performClick()

            val orderType = Robolectric.buildActivity(SwitchOrderActivity::class.java, next(function)).setup().get()
            save(orderType, "order-type")
            // The order type screen uses data binding, so the binding is looked up from the
            // content view's first child to reach llOrderTypeTwo.
            DataBindingUtil.findBinding<ActivitySwitchOrderBinding>(
                    orderType.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.llOrderTypeTwo.performClick()

            val ordering = Robolectric.buildActivity(OrderActivity::class.java, next(orderType)).setup().get()
            val menu = ordering.findViewById<RecyclerView>(com.ixsalia.order.R.id.recyclerView)
            // The menu fills only after the backend answers, so the test waits for rows before
            // saving or clicking.
            waitFor { menu.childCount > 0 }
            save(ordering, "ordering")
            // Tapping the first product opens its options dialog, which is saved and then used to
            // add the product to the cart.
            menu.getChildAt(0).performClick()
            save(ShadowDialog.getLatestDialog(), "options")
            ShadowDialog.getLatestDialog().findViewById<View>(com.ixsalia.order.R.id.tv_add_to_cart).performClick()
            save(ordering, "cart")
            // The car_limit view leads on to ConfirmActivity.
            ordering.findViewById<View>(com.ixsalia.order.R.id.car_limit).performClick()

            val confirm = Robolectric.buildActivity(ConfirmActivity::class.java, next(ordering)).setup().get()
            save(confirm, "confirm")
            confirm.findViewById<EditText>(com.ixsalia.order.R.id.et_table_number).setText("12")
            confirm.findViewById<View>(com.ixsalia.order.R.id.tv_add_to_cart).performClick()
            // Waits for a dialog that holds tv_to_home, which the test takes as the paid screen.
            waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(com.ixsalia.order.R.id.tv_to_home) != null }
            save(ShadowDialog.getLatestDialog(), "paid")
        } finally {
            // Stopping the backend in finally frees its port even when a step fails.
            backend.stop()
        }
    }
}
