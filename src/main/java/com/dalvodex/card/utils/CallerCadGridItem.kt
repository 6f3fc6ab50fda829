/*
 * Holds one grid entry: a title plus an image and four color-related values, all as plain Ints.
 */
package com.dalvodex.card.utils

import androidx.annotation.Keep

@Keep
data class CallerCadGridItem(
    val title: String,
    val imageResId: Int,
    val imageBG: Int,
    val topColor: Int,
    val bottomColor: Int,
    val btnColor: Int
)
