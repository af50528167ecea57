package com.talrobex.hardwaretools

/** One card of the main list: its picture as a "drawable://<resource id>" URI, and its name. */
class TalrobexCard(val imgURL: String, val title: String)
