/*
 * Adapts a list of TalrobexCard to list rows: building it sets up the process-wide ImageLoader
 * once with its default configuration, and each getView call fills a row with the card's title and
 * hands the card's imgURL to the loader, which sets the picture later, off the calling thread.
 */
package com.talrobex.hardwaretools

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

/** Shows each card in the row layout [resource]: its title, and its picture loaded from imgURL. */
class TalrobexCustomListAdapter(
    context: Context,
    private val resource: Int,
    list: List<TalrobexCard>
) : ArrayAdapter<TalrobexCard>(context, resource, list) {
    private val imageLoader = ImageLoader.getInstance()

    init {
        // The loader is a singleton shared by every adapter, so it is set up only when nothing has
        // done so yet; the tests destroy it after each run, and this check then sets it up again.
        if (!imageLoader.isInited) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context))
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when the list offers one; otherwise inflates one without attaching
        // it, since the list adds the row itself.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val card = getItem(position)!!
        view.findViewById<TextView>(R.id.name).text = card.title
        imageLoader.displayImage(card.imgURL, view.findViewById<ImageView>(R.id.picture))
        return view
    }
}
