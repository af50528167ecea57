// Stand-in for the ad service, which is not rebuilt here: it loads and shows no ad, so that
// MainActivity runs without one.
package com.talrobex.hardwaretools

import android.app.Activity
import android.content.Intent

object AdsManager {
    /** Where the next ad would be fetched. */
    fun load(activity: Activity) {}

    /** Where the fetched ad would be shown. */
    fun showNext(activity: Activity, intent: Intent?) {}
}
