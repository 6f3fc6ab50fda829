/*
 * Builds the info dialog in three steps. It inflates InfoDialogBinding without a parent, colours
 * its content area and both texts from the stored card theme, then adds the text and one button.
 * All of this runs inside the constructor, so a caller only needs to construct the dialog and call
 * show().
 */
package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dalvodex.card.extensions.baseConfig
import databinding.InfoDialogBinding
import res.R

/** Shows what the caller card does, in the card's dark or light colours, with the dialog's one OK button. */
class InfoDialog(activity: Activity) : AlertDialog(activity) {

    /**
     * The work runs in init, before the first show(), because AlertDialog builds its layout from
     * the view and buttons it holds when it is first shown.
     */
    init {
        val binding = InfoDialogBinding.inflate(layoutInflater)
        // The theme flag is read once, here, so a theme change while the dialog is open does not
        // recolour it.
        val dark = context.baseConfig.callerCardDarkTheme
        binding.contentLayout.setBackgroundColor(ContextCompat.getColor(context, if (dark) R.color.caller_cad_card_dark else R.color.caller_cad_card_light))
        val textColor = ContextCompat.getColor(context, if (dark) R.color.caller_cad_text_primary_dark else R.color.caller_cad_text_primary_light)
        binding.titleText.setTextColor(textColor)
        binding.messageText.setTextColor(textColor)
        binding.titleText.setText(R.string.caller_cad_info_title)
        binding.messageText.setText(R.string.caller_cad_info_message)
        setView(binding.root)
        // The button's handler calls dismiss() explicitly.
        setButton(BUTTON_POSITIVE, context.getString(R.string.caller_cad_ok)) { _, _ -> dismiss() }
    }
}
