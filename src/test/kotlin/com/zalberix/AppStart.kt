/*
 * Starts MainActivity under Robolectric on a 411x891 dp screen, waits for the UI to settle and
 * draws the root view into a bitmap. It writes the bitmap to a PNG, then prints the API base URL
 * in use.
 */
package com.zalberix

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zalberix.data.api.ApiConfig
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under Robolectric (README: `mvn -B test -Dtest=AppStart -Dzalberix.api.base_url=...`):
 * opens MainActivity against the API the setting names and leaves target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        val root = rule.activity.window.decorView.rootView
        // Native graphics mode makes the draw produce real pixels. The bitmap has the root view's
        // laid-out size.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/app-start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // When the system property is set, it wins over the base URL built into the app.
        println("App started against ${System.getProperty(ApiConfig.BASE_URL_PROPERTY) ?: BuildConfig.API_BASE_URL}; picture: target/app-start.png")
    }
}
