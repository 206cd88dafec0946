/*
 * Adds a vertical divider decoration drawn with the given drawable resource. If the resource
 * yields no drawable, nothing is added.
 */
package com.solnozo.dmvpermitpracticetest.util.statelist

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setDivider(@DrawableRes drawableRes: Int) {
    val divider = DividerItemDecoration(
        this.context,
        DividerItemDecoration.VERTICAL
    )
    val drawable = ContextCompat.getDrawable(
        this.context,
        drawableRes
    )
    drawable?.let {
        divider.setDrawable(it)
        // Each call adds a new decoration, so calling it twice stacks two dividers.
        addItemDecoration(divider)
    }
}
