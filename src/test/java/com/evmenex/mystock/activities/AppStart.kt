package com.evmenex.mystock.activities

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.BrokerServer
import java.io.File
import java.io.FileOutputStream
import android.os.Looper
import android.app.Application

/**
 * The program's start (README): runs the broker replacement at the address R.string.domain names,
 * launches the manifest's launcher Activity under Robolectric, prints the texts its first screen
 * shows and writes target/start.png. Run by `mvn -B -q test -Dtest=AppStart`; not part of the suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val broker = BrokerServer.start(Uri.parse(app.getString(R.string.domain)).port)
        try {
            val activity = launch(app)
            println("Broker replacement: ${broker.url}")
            println("Screen: ${activity.javaClass.name}")
            texts(activity.window.decorView).forEach { println("  $it") }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target").mkdirs()
            FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: target/start.png")
        } finally {
            broker.stop()
        }
    }

    companion object {
        /** Starts the Activity that the manifest's launcher intent names. */
        fun launch(app: Application): Activity {
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        /** The texts a screen shows: each visible TextView's text, or an empty field's hint. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is EditText -> listOf(if (view.text.isNullOrEmpty()) "[${view.hint ?: ""}]" else "[${view.text}]")
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            else -> emptyList()
        }
    }
}
