/*
 * Robolectric tests that start whatever activity the manifest names as launcher, then drive its
 * list, bottom bar, drawer and dialogs, checking toasts, started intents and shown pictures.
 * Native graphics mode makes decoded bitmaps hold real pixels, which the colour checks and the
 * saved screenshot need. Each test gets a fresh activity, list and drawer from launch, and
 * stopImageLoader destroys the image loader afterwards so the next adapter sets it up anew.
 * Started intents are read with nextStartedActivity, which removes each one as it is read, so
 * every check consumes the intent from the action just before it.
 */
package com.talrobex.hardwaretools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.nostra13.universalimageloader.core.ImageLoader

import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.time.Duration

/** Each job of the app, through MainActivity as the manifest's launcher intent starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /**
     * The text every share carries and the data of every store-opening view intent.
     */
    private val store = "market://details?id=com.talrobex.hardwaretools"
    private lateinit var activity: Activity
    private lateinit var list: ListView
    private lateinit var drawer: DrawerLayout

    @Before
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.packageName)
        // Resolves the launcher from the package manager rather than naming a class, so the test
        // follows the manifest; the !! fails the run if no launcher activity is declared.
        val name = app.packageManager.resolveActivity(main, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, main).setup().get()
        list = activity.findViewById(R.id.listView)
        drawer = activity.findViewById(R.id.newmyDrawerLayout)
    }

    @After
    fun stopImageLoader() {
        if (ImageLoader.getInstance().isInited) ImageLoader.getInstance().destroy()
    }

    /** The README's start: the main screen, written to target/screen.png once its pictures show. */
    @Test
    fun start() {
        // The cast fails if the launcher is not MainActivity.
        assertTrue((activity as MainActivity).supportActionBar!!.isShowing)
        assertEquals(26, list.adapter.count)
        // Row views made directly from the adapter for all 26 positions, followed by the rows the
        // ListView laid out itself, so both kinds must receive pictures.
        val rows = List(26) { list.adapter.getView(it, null, list) } +
            List(list.childCount) { list.getChildAt(it) }
        val pictures = rows.map { it.findViewById<ImageView>(R.id.picture) }
        idleUntil { pictures.all { it.drawable != null } }
        // Only the first 26 rows are in adapter order, so names are read from those alone.
        val names = rows.take(26).map { it.findViewById<TextView>(R.id.name).text.toString() }
        assertEquals("Hammer", names.first())
        assertEquals("Paint Roller", names.last())
        assertEquals(26, names.toSet().size)
        // Compares the top-left pixel of each shown bitmap with that of the card's own drawable,
        // and then requires 26 distinct colours, so that each card must show a different picture.
        for (pos in 0 until 26) assertEquals(cardColour(pos), colour(pictures[pos]))
        assertEquals(26, pictures.take(26).map { colour(it) }.toSet().size)

        val decor = activity.window.decorView
        // Draws the whole window into a bitmap of its laid-out size; the write fails if the target
        // directory does not exist under the working directory.
        val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(screen))
        File("target/screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun browse() {
        // Checks the first and last positions only, which ties the order of the Talrobex
        // subclasses to the order of the list.
        for ((pos, screen, name) in listOf(
            Triple(0, Talrobex1::class.java, "Hammer"),
            Triple(25, Talrobex26::class.java, "Paint Roller")
        )) {
            list.performItemClick(null, pos, 0)
            assertEquals("Thanks for View", ShadowToast.getTextOfLatestToast())
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // Starts the tool screen from the very intent the click produced, as the system would.
            val tool = Robolectric.buildActivity(screen, started).setup().get()
            assertEquals(name, tool.findViewById<TextView>(R.id.name).text)
            assertEquals(cardColour(pos), colour(tool.findViewById(R.id.picture)))
        }
    }

    @Test
    fun shareTheApp() {
        // The bottom bar's share uses one subject; the drawer's Send and Share items each use
        // their own.
        bottomItem(R.id.Share_talrobex)
        assertShared("Ferty App Store")
        for ((item, subject) in listOf(
            R.id.talrobex_Send to "visit Ferty App Store",
            R.id.talrobex_Share to "Ferty App Store"
        )) {
            // Opens the drawer without animation so its items can be used at once.
            drawer.openDrawer(GravityCompat.START, false)
            drawerItem(item)
            assertShared(subject)
            // Lets the close animation run so the closed state can be checked.
            settle()
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun storePage() {
        bottomItem(R.id.Rate_talrobex)
        assertEquals("Thanks for Rating.", ShadowToast.getTextOfLatestToast())
        assertStoreOpened()
        drawerItem(R.id.talrobex_Update)
        assertEquals("Thanks for checking update!", ShadowToast.getTextOfLatestToast())
        assertStoreOpened()
    }

    @Test
    fun about() {
        bottomItem(R.id.about_talrobex)
        // Cast to the AppCompat dialog so its neutral button can be fetched.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains("Hardware Tools"))
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL).performClick()
        // Runs the main looper so the handling of the button click, which goes through the looper,
        // happens before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Thanks for Comment", ShadowToast.getTextOfLatestToast())
        assertStoreOpened()
    }

    @Test
    fun privacyPolicy() {
        drawerItem(R.id.talrobex_Policy)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains("Privacy Policy"))
    }

    @Test
    fun drawerOpensAndCloses() {
        // The home item of the action bar opens the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // With the drawer open, back only closes it and shows no dialog.
        activity.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())
        drawer.openDrawer(GravityCompat.START, false)
        drawerItem(R.id.talrobex_Home)
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun exit() {
        bottomItem(R.id.Exit_talrobex)
        val asked = ShadowDialog.getLatestDialog()
        // Cancel dismisses the dialog without finishing the activity; a later back press must
        // build a new dialog rather than show the old one again.
        asked.findViewById<View>(R.id.btn_cansel).performClick()
        assertFalse(asked.isShowing)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        val askedAgain = ShadowDialog.getLatestDialog()
        assertNotSame(asked, askedAgain)
        assertTrue(askedAgain.isShowing)
        askedAgain.findViewById<View>(R.id.btn_exit).performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Runs the item as a tap would, through the menu's selection listener.
     */
    private fun bottomItem(item: Int) =
        activity.findViewById<BottomNavigationView>(R.id.new_menu).menu.performIdentifierAction(item, 0)

    private fun drawerItem(item: Int) =
        activity.findViewById<NavigationView>(R.id.newnavigation_menu).menu.performIdentifierAction(item, 0)

    private fun assertShared(subject: String) {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun assertStoreOpened() {
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(store, view.dataString)
    }

    /** The colour of the drawable that the card at [pos] names in its "drawable://<id>" URI. */
    private fun cardColour(pos: Int): Int {
        val id = (list.adapter.getItem(pos) as TalrobexCard).imgURL.removePrefix("drawable://").toInt()
        return BitmapFactory.decodeResource(activity.resources, id).getPixel(0, 0)
    }

    /**
     * Fails with a ClassCastException if the picture is not a bitmap drawable.
     */
    private fun colour(picture: ImageView) = (picture.drawable as BitmapDrawable).bitmap.getPixel(0, 0)

    /**
     * Collects the text of every TextView under the view, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The drawer animates only from computeScroll, which Robolectric's drawing doesn't call. */
    private fun settle() = repeat(40) {
        // Forty steps of 16 ms each advance the drawer through about 640 ms of simulated time.
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    /** Image loading runs on its own threads and hands the pictures to the main looper. */
    private fun idleUntil(done: () -> Boolean) {
        // Tries up to 500 times with 20 ms sleeps, about ten seconds of real time, before failing.
        repeat(500) {
            if (done()) return
            Thread.sleep(20)
            // Runs whatever the loader's threads have posted to the main looper, which is where
            // the pictures get set.
            shadowOf(Looper.getMainLooper()).idle()
        }
        fail("the pictures did not show")
    }
}
