/*
 * Builds the app's single home screen, which offers three ways in: a bottom bar for share, rate,
 * about and exit, a left drawer for update, send, share and policy, and a list of 26 tool cards.
 * Each list tap opens one of the Talrobex1 to Talrobex26 screens and then calls
 * AdsManager.showNext. AdsManager.load runs in onCreate and again in onRestart. The drawer layout
 * and its toggle are set up once in onCreate, and the options and back handlers depend on them.
 * The exit flag is shared by the bottom bar's Exit item and the back handler, which build the same
 * confirmation dialog.
 */
package com.talrobex.hardwaretools

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView

import java.util.ArrayList

/**
 * Every view reference is set inside onCreate, so the overrides further down are only safe to call
 * after onCreate has finished.
 */
class MainActivity : AppCompatActivity() {
    /**
     * shareapps and rateapps hold the same store URI. The Send, Share, Update and about handlers
     * type that literal inline instead of reading these fields, so changing a field does not
     * change those handlers.
     */
    private val shareapps =
        "market://details?id=com.talrobex.hardwaretools"
    private val rateapps =
        "market://details?id=com.talrobex.hardwaretools"

    /**
     * Read by onOptionsItemSelected and onBackPressed. Touching a lateinit before onCreate assigns
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var drawerLayout: DrawerLayout
    /**
     * Shares its open and closed state with drawerLayout because it is added to it as a drawer
     * listener.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var navigationView: NavigationView
    /**
     * Only onCreate uses this, to attach the adapter and the item click listener.
     */
    private lateinit var mListView: ListView

    /**
     * Starts false and is private. This class only reads it, in the Exit branch and in
     * onBackPressed, so both of them show the exit dialog every time they are reached.
     */
    private var exit = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The !! throws a NullPointerException if the activity's theme has no action bar. The up
        // arrow enabled here is the icon that drawerToggle later draws and answers taps on.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0F
        //ads...
        AdsManager.load(this)
        //bottom navigation...
        val bottom =
            findViewById<BottomNavigationView>(R.id.new_menu)
        // Each branch starts an activity or shows a dialog. The lambda then returns true, which
        // tells BottomNavigationView to mark the tapped item as selected.
        bottom.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.Share_talrobex -> {
                    // ACTION_SEND with text/plain, wrapped in createChooser, lets the user pick
                    // any app that accepts shared text. The store URI is sent as the message body.
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "text/plain"
                    share.putExtra(Intent.EXTRA_SUBJECT, "Ferty App Store")
                    share.putExtra(Intent.EXTRA_TEXT, shareapps)
                    startActivity(Intent.createChooser(share, "Share Via"))
                }
                // The toast is shown before startActivity. If no installed app handles the market
                // scheme, startActivity throws ActivityNotFoundException and nothing in this
                // branch catches it.
                R.id.Rate_talrobex -> {
                    Toast.makeText(this, "Thanks for Rating.", Toast.LENGTH_SHORT).show()
                    val rate = Intent(Intent.ACTION_VIEW, Uri.parse(rateapps))
                    startActivity(rate)
                }
                R.id.about_talrobex -> {
                    // The about dialog is inflated from a layout and has one neutral button. That
                    // button thanks the user and opens the same store page that the Rate item
                    // opens.
                    val about = AlertDialog.Builder(this)
                    about.setView(R.layout.fertyappstoreactivity_about)
                    about.setNeutralButton(
                        R.string.alert
                    ) { _, _ ->
                        Toast.makeText(this, "Thanks for Comment", Toast.LENGTH_SHORT).show()
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.talrobex.hardwaretools"))
                        )
                    }
                    about.show()
                }
                // The same exit dialog as onBackPressed, but here setCancelable(false) is called
                // before show(). Either order works because the flag is read when the user tries
                // to cancel.
                R.id.Exit_talrobex ->
                    if (!exit) {
                        // A plain Dialog filled with a custom layout. The transparent window
                        // background set below lets that layout's own card shapes show through
                        // without the default dialog frame.
                        val dialog = Dialog(this)
                        dialog.setContentView(R.layout.appexit)
                        // Back and outside taps cannot close this dialog, so its two cards are the
                        // only way out of it.
                        dialog.setCancelable(false)
                        val window = dialog.window
                        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.show()
                        // The buttons are CardViews found by id in the dialog's content. If the
                        // layout lacks either id, findViewById returns null and the
                        // setOnClickListener call below throws.
                        val noBtn = dialog.findViewById<CardView>(R.id.btn_cansel)
                        val yesBtn = dialog.findViewById<CardView>(R.id.btn_exit)
                        // Yes calls finish() on the activity while the dialog is still showing. No
                        // only dismisses the dialog and leaves the activity as it is.
                        yesBtn.setOnClickListener { finish() }
                        noBtn.setOnClickListener { dialog.dismiss() }
                    }
            }
            true
        }
        //navigation drawer...
        drawerLayout =
            findViewById(R.id.newmyDrawerLayout)
        // The string resources are accessibility descriptions for opening and closing the drawer.
        // The toggle itself changes no text.
        drawerToggle =
            ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close)
        // Registering the toggle as a listener lets its icon animate as the drawer slides.
        drawerLayout.addDrawerListener(drawerToggle)
        // syncState must run after the toggle is attached so the icon matches the drawer's current
        // state. Running it before would show a stale icon after a restore.
        drawerToggle.syncState()
        //navigation view...
        navigationView =
            findViewById(R.id.newnavigation_menu)
        // Home only closes the drawer. Send and Share start a chooser and then close the drawer.
        // Update and Policy leave the drawer open behind the activity or dialog they show.
        navigationView.setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.talrobex_Home ->
                    drawerLayout.closeDrawer(GravityCompat.START)
                R.id.talrobex_Update -> {
                    // LENGTH_LONG here, unlike the short toasts in the other handlers.
                    Toast.makeText(this, "Thanks for checking update!", Toast.LENGTH_LONG)
                        .show()
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.talrobex.hardwaretools")
                        )
                    )
                }
                R.id.talrobex_Send -> {
                    // Send and Share build the same text/plain intent with the same URI body. Only
                    // the EXTRA_SUBJECT line differs between them.
                    val send = Intent(Intent.ACTION_SEND)
                    send.type = "text/plain"
                    send.putExtra(Intent.EXTRA_SUBJECT, "visit Ferty App Store")
                    send.putExtra(
                        Intent.EXTRA_TEXT,
                        "market://details?id=com.talrobex.hardwaretools"
                    )
                    startActivity(
                        Intent.createChooser(
                            send, "Share Via"
                        )
                    )
                    // Closing the drawer after startActivity means it is already shut when the
                    // user comes back from the chooser.
                    drawerLayout.closeDrawer(GravityCompat.START)
                }
                R.id.talrobex_Share -> {
                    val mShare = Intent(Intent.ACTION_SEND)
                    mShare.type = "text/plain"
                    mShare.putExtra(Intent.EXTRA_SUBJECT, "Ferty App Store")
                    mShare.putExtra(
                        Intent.EXTRA_TEXT,
                        "market://details?id=com.talrobex.hardwaretools"
                    )
                    startActivity(
                        Intent.createChooser(
                            mShare, "Share Via"
                        )
                    )
                    drawerLayout.closeDrawer(GravityCompat.START)
                }
                R.id.talrobex_Policy -> {
                    // This dialog has no buttons. AlertDialog is cancelable by default, so back or
                    // an outside tap closes it.
                    val privacy = AlertDialog.Builder(this)
                    privacy.setView(R.layout.fertyappstorepolicy)
                    privacy.show()
                }
            }
            // Returning true lets NavigationView show the tapped item as checked.
            true
        }
        //List view...
        mListView = findViewById(R.id.listView)
        // Order matters here: the click listener below maps position n to Talrobex(n+1). So
        // pos 0 "Hammer" opens Talrobex1 and pos 25 "Paint Roller" opens Talrobex26.
        // Adding, removing or reordering a card shifts every later screen. A position above 25
        // opens nothing.
        val list: MutableList<TalrobexCard> =
            ArrayList()
        list.add(TalrobexCard(
                "drawable://${R.drawable.hammer}",
                "Hammer"
            ))
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.adjustable_spanner}",
                "Adjustable Spanner"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.screwdriver}",
                "Screwdriver"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.pliers}",
                "Pliers"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.knife}",
                "Knife"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.scissors}",
                "Scissors"
            )
        )
        list.add(
            TalrobexCard("drawable://${R.drawable.file}", "File")
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.tap_and_die}",
                "Tap and Die"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.chisel}",
                "Chisel"
            )
        )
        list.add(
            TalrobexCard("drawable://${R.drawable.saw}", "Saw")
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.pruning_shears}",
                "Pruning shears"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.countersink}",
                "Countersink"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.reamer}",
                "Reamer"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.gauge_block}",
                "Gauge block"
            )
        )
        list.add(
            TalrobexCard("drawable://${R.drawable.punch}", "Punch")
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.plumber_snake}",
                "Plumber Snake"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.screw_extractor}",
                "Screw extractor"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.tube_bending}",
                "Tube bending"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.bolt_cutter}",
                "Bolt Cutter"
            )
        )
        list.add(
            TalrobexCard("drawable://${R.drawable.vise}", "Vise")
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.garden_tool}",
                "Garden tool"
            )
        )
        list.add(
            TalrobexCard("drawable://${R.drawable.clamp}", "Clamp")
        )
        list.add(
            TalrobexCard("drawable://${R.drawable.axe}", "Axe")
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.bit_brace}",
                "Bit Brace"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.allen_screw}",
                "Allen Screw"
            )
        )
        list.add(
            TalrobexCard(
                "drawable://${R.drawable.paint_roller}",
                "Paint Roller"
            )
        )
        // The adapter gets the card row layout and the list itself. Nothing here changes the list
        // after this point.
        val adapter = TalrobexCustomListAdapter(
            this,
            R.layout.fertyappstoreactivity_cardview,
            list
        )
        // The adapter must be set before any click can arrive, because the click listener relies
        // on position matching the list index.
        mListView.adapter = adapter
        //List item click view...
        mListView.setOnItemClickListener { _, _, pos, _ ->
            if (pos == 0) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent =  Intent(
                    this, Talrobex1::class.java
                )
                startActivity(
                    intent
                )
                // The local val in this block is named intent, so the explicit this. is needed to
                // reach the Activity's intent property instead of that local.
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 1) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent1 =  Intent(
                    this, Talrobex2::class.java
                )
                startActivity(
                    intent1
                )
                // In every later block the local is named intent1 to intent25, so this.intent
                // there also refers to the Activity's property and never to the new screen's
                // Intent.
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 2) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent2 =  Intent(
                    this,
                    Talrobex3::class.java
                )
                startActivity(
                    intent2
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 3) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent3 =  Intent(
                    this,
                    Talrobex4::class.java
                )
                startActivity(
                    intent3
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 4) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent4 =  Intent(
                    this,
                    Talrobex5::class.java
                )
                startActivity(
                    intent4
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 5) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent5 =  Intent(
                    this,
                    Talrobex6::class.java
                )
                startActivity(
                    intent5
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 6) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent6 =  Intent(
                    this,
                    Talrobex7::class.java
                )
                startActivity(
                    intent6
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 7) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent7 =  Intent(
                    this,
                    Talrobex8::class.java
                )
                startActivity(
                    intent7
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 8) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent8 =  Intent(
                    this,
                    Talrobex9::class.java
                )
                startActivity(
                    intent8
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 9) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent9 =  Intent(
                    this,
                    Talrobex10::class.java
                )
                startActivity(
                    intent9
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 10) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent10 =  Intent(
                    this,
                    Talrobex11::class.java
                )
                startActivity(
                    intent10
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 11) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent11 =  Intent(
                    this,
                    Talrobex12::class.java
                )
                startActivity(
                    intent11
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 12) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent12 =  Intent(
                    this,
                    Talrobex13::class.java
                )
                startActivity(
                    intent12
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 13) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent13 =  Intent(
                    this,
                    Talrobex14::class.java
                )
                startActivity(
                    intent13
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 14) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent14 =  Intent(
                    this,
                    Talrobex15::class.java
                )
                startActivity(
                    intent14
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 15) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent15 =  Intent(
                    this,
                    Talrobex16::class.java
                )
                startActivity(
                    intent15
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 16) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent16 =  Intent(
                    this,
                    Talrobex17::class.java
                )
                startActivity(
                    intent16
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 17) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent17 =  Intent(
                    this,
                    Talrobex18::class.java
                )
                startActivity(
                    intent17
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 18) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent18 =  Intent(
                    this,
                    Talrobex19::class.java
                )
                startActivity(
                    intent18
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 19) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent19 =  Intent(
                    this,
                    Talrobex20::class.java
                )
                startActivity(
                    intent19
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 20) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent20 =  Intent(
                    this,
                    Talrobex21::class.java
                )
                startActivity(
                    intent20
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 21) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent21 =  Intent(
                    this,
                    Talrobex22::class.java
                )
                startActivity(
                    intent21
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 22) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent22 =  Intent(
                    this,
                    Talrobex23::class.java
                )
                startActivity(
                    intent22
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 23) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent23 =  Intent(
                    this,
                    Talrobex24::class.java
                )
                startActivity(
                    intent23
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 24) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent24 =  Intent(
                    this,
                    Talrobex25::class.java
                )
                startActivity(
                    intent24
                )
                AdsManager.showNext(this,this.intent)
            }
            if (pos == 25) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()
                val intent25 =  Intent(
                    this,
                    Talrobex26::class.java
                )
                startActivity(
                    intent25
                )
                // The last branch. List position 25, "Paint Roller", ends here, and any larger
                // position falls through every check.
                AdsManager.showNext(this,this.intent)
            }
        }
    }
    //toggle options...
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // drawerToggle returns true only for the home/up item and opens or closes the drawer
        // itself in that case. Any other menu item goes to the superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }
    //back press options...
    override fun onBackPressed() {
        // super.onBackPressed is never called, so back never closes the activity by itself. An
        // open drawer is closed first, and otherwise back shows the exit dialog, whose Yes card is
        // the only path to finish().
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else if (!exit) {
            // Each back press that reaches this branch builds a new Dialog. Pressing back is not
            // possible while it is up, because it is non-cancelable.
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.appexit)
            val window = dialog.window
            // dialog.window is non-null for a Dialog built with an activity context, so the !!
            // holds here.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            dialog.show()
            val yesBtn = dialog.findViewById<CardView>(R.id.btn_exit)
            val noBtn = dialog.findViewById<CardView>(R.id.btn_cansel)
            yesBtn.setOnClickListener { finish() }
            noBtn.setOnClickListener { dialog.dismiss() }
        }
    }

    //onrestart options...
    override fun onRestart() {
        // onRestart runs when the activity comes back from being stopped, for example after the
        // user returns from a Talrobex screen. It does not run on first launch.
        super.onRestart()
        // This repeats the call from onCreate, so AdsManager.load runs once at creation and again
        // on every return to this screen.
        AdsManager.load(this)
    }
}
