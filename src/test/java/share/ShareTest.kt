/*
 * Robolectric tests drive ShareHandler with the argument maps a Dart caller would send, then
 * inspect the chooser it starts. They check the action, MIME type, extras, content URIs and grant
 * flag when sharing text, one file or several files. Other tests check that a pending result is
 * answered once when no activity is attached, that setting an activity switches to a chooser
 * started for a result, and which inputs make sharing throw.
 */
package share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes a known body so that reading the shared URI back proves the content came from this
     * file.
     */
    private fun file(name: String) = File(app.filesDir, name).apply { writeText("bytes of $name") }

    /** Shares from the application and returns the intent inside the chooser that it started. */
    private fun share(arguments: Map<String, Any?>): Intent {
        ShareHandler(app, k4.ShareResultManager()).share(arguments)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT; the non-null assertion fails
        // the test if it is absent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    @Test
    fun shareTextAndFiles() {
        // With both text and uri given, the uri becomes EXTRA_TEXT, and a blank title leaves
        // EXTRA_TITLE out.
        val text = share(mapOf("text" to "hello", "uri" to "https://example.org", "subject" to "Subject", "title" to " "))
        assertEquals(Intent.ACTION_SEND to "text/plain", text.action to text.type)
        assertEquals("https://example.org", text.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Subject", text.getStringExtra(Intent.EXTRA_SUBJECT))
        assertFalse(text.hasExtra(Intent.EXTRA_TITLE))

        val one = share(mapOf("paths" to listOf(file("a.png").path), "mimeTypes" to listOf("image/png")))
        assertEquals(Intent.ACTION_SEND to "image/png", one.action to one.type)
        assertTrue(one.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = one.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://app.camerashare.flutter.share_provider/a.png", uri.toString())
        assertEquals("bytes of a.png", app.contentResolver.openInputStream(uri)!!.reader().readText())
        // Sharing copies the file into cacheDir/share_plus and serves that copy through the
        // provider.
        assertTrue(File(app.cacheDir, "share_plus/a.png").exists())
        assertEquals("*/*", share(mapOf("paths" to listOf(file("c.txt").path))).type)
    }

    @Test
    fun shareMimeTypesOfSeveralFiles() {
        val paths = listOf(file("a.png").path, file("b.jpg").path)
        val images = share(mapOf("paths" to paths, "mimeTypes" to listOf("image/png", "image/jpeg")))
        assertEquals(Intent.ACTION_SEND_MULTIPLE to "image/*", images.action to images.type)
        assertEquals(2, images.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.size)
        assertEquals("*/*", share(mapOf("paths" to paths, "mimeTypes" to listOf("image/png", "text/plain"))).type)
    }

    @Test
    fun shareStartsAndAnswers() {
        val manager = k4.ShareResultManager()
        val answers = mutableListOf<Any?>()
        manager.pendingResult = object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        val handler = ShareHandler(app, manager)
        handler.share(mapOf("text" to "hello"))
        handler.share(mapOf("text" to "again"))
        // Only the first share answers the pending result, with the unavailable marker, and then
        // clears it, so the second share adds no answer.
        assertEquals(listOf("dev.fluttercommunity.plus/share/unavailable"), answers)
        assertNull(manager.pendingResult)
        // Started from the application context, the chooser carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue(shadowOf(app).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Once an activity is set, the chooser is started for a result from that activity instead.
        handler.second = activity
        handler.share(mapOf("text" to "hello"))
        assertEquals(22643, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun shareErrors() {
        val handler = ShareHandler(app, k4.ShareResultManager())
        assertThrows(NoSuchFileException::class.java) { handler.share(mapOf("paths" to listOf(File(app.filesDir, "none").path))) }
        // A path already inside the share_plus cache folder is refused with an IOException.
        val cached = File(app.cacheDir, "share_plus/inside.txt").apply { parentFile!!.mkdirs(); writeText("x") }
        assertTrue(assertThrows(IOException::class.java) { handler.share(mapOf("paths" to listOf(cached.path))) }.message!!
            .startsWith("Shared file can not be located in"))
        // An Int and a null count as no files, so sharing fails with this message.
        val none = assertThrows(IOException::class.java) { handler.share(mapOf("paths" to listOf(1, null))) }
        assertEquals("Error sharing files: No files found", none.message)
    }
}
