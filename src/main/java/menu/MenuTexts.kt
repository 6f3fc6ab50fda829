package menu

import androidx.annotation.Keep

/** The four menu labels of the caller card, in button order. */
@Keep
data class MenuTexts(
    val menu1: String,
    val menu2: String,
    val menu3: String,
    val menu4: String
)
