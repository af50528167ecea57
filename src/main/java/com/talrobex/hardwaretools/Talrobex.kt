/*
 * Shows one hardware tool per screen: a base activity inflates the talrobex layout and fills its
 * picture and name views from two constructor values, and 26 subclasses each fix one drawable and
 * one name. Android creates activities through a no-argument constructor, so only these subclasses
 * can be started, and each supplies its values that way. MainActivityTest expects the list
 * position of a card to open the subclass whose picture and name match that card.
 */
package com.talrobex.hardwaretools

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/** The screen of one tool: its picture and its name. */
open class TalrobexActivity(private val picture: Int, private val toolName: String) :
    AppCompatActivity() {
    /**
     * Calls super first, then inflates the layout before either lookup, because the picture and
     * name views exist only once setContentView has run; a lookup done earlier would find nothing
     * and fail on the null view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.talrobex)
        findViewById<ImageView>(R.id.picture).setImageResource(picture)
        findViewById<TextView>(R.id.name).text = toolName
    }
}

// One screen for each card of MainActivity's list, in the same order.
class Talrobex1 : TalrobexActivity(R.drawable.hammer, "Hammer")
class Talrobex2 : TalrobexActivity(R.drawable.adjustable_spanner, "Adjustable Spanner")
class Talrobex3 : TalrobexActivity(R.drawable.screwdriver, "Screwdriver")
class Talrobex4 : TalrobexActivity(R.drawable.pliers, "Pliers")
class Talrobex5 : TalrobexActivity(R.drawable.knife, "Knife")
class Talrobex6 : TalrobexActivity(R.drawable.scissors, "Scissors")
class Talrobex7 : TalrobexActivity(R.drawable.file, "File")
class Talrobex8 : TalrobexActivity(R.drawable.tap_and_die, "Tap and Die")
class Talrobex9 : TalrobexActivity(R.drawable.chisel, "Chisel")
class Talrobex10 : TalrobexActivity(R.drawable.saw, "Saw")
class Talrobex11 : TalrobexActivity(R.drawable.pruning_shears, "Pruning shears")
class Talrobex12 : TalrobexActivity(R.drawable.countersink, "Countersink")
class Talrobex13 : TalrobexActivity(R.drawable.reamer, "Reamer")
class Talrobex14 : TalrobexActivity(R.drawable.gauge_block, "Gauge block")
class Talrobex15 : TalrobexActivity(R.drawable.punch, "Punch")
class Talrobex16 : TalrobexActivity(R.drawable.plumber_snake, "Plumber Snake")
class Talrobex17 : TalrobexActivity(R.drawable.screw_extractor, "Screw extractor")
class Talrobex18 : TalrobexActivity(R.drawable.tube_bending, "Tube bending")
class Talrobex19 : TalrobexActivity(R.drawable.bolt_cutter, "Bolt Cutter")
class Talrobex20 : TalrobexActivity(R.drawable.vise, "Vise")
class Talrobex21 : TalrobexActivity(R.drawable.garden_tool, "Garden tool")
class Talrobex22 : TalrobexActivity(R.drawable.clamp, "Clamp")
class Talrobex23 : TalrobexActivity(R.drawable.axe, "Axe")
class Talrobex24 : TalrobexActivity(R.drawable.bit_brace, "Bit Brace")
class Talrobex25 : TalrobexActivity(R.drawable.allen_screw, "Allen Screw")
/**
 * Last of the 26 screens; the test opens it from list position 25 and expects the name "Paint
 * Roller" and the same picture as that card.
 */
class Talrobex26 : TalrobexActivity(R.drawable.paint_roller, "Paint Roller")
