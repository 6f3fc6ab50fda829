/*
 * Lists each grid item's imageBG in grid order, so a theme's index in gridItems is also its index
 * in the returned array.
 */
package tools

import com.dalvodex.card.extensions.gridItems

object ThemeBackgrounds {

    /** The card's page background of each theme, by theme index. */
    fun getBackgrounds(): Array<Int> = gridItems.map { it.imageBG }.toTypedArray()
}
