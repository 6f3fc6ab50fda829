package common

/** A stored reminder: its title, colour (#RRGGBB), date and time texts. */
data class CallerTask(
    val id: Int,
    val title: String,
    val color: String,
    val date: String,
    val time: String
)
