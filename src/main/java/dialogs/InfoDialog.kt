package dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.dalvodex.card.extensions.baseConfig
import databinding.InfoDialogBinding
import res.ColorRes
import res.R

/** Shows what the caller card does, in the card's dark or light colours, with one OK button. */
class InfoDialog(activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = InfoDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val dark = context.baseConfig.callerCardDarkTheme
        binding.contentLayout.setBackgroundColor(ContextCompat.getColor(context, if (dark) ColorRes.cardDark else ColorRes.cardLight))
        val textColor = ContextCompat.getColor(context, if (dark) ColorRes.primaryTextDark else ColorRes.primaryTextLight)
        binding.titleText.setTextColor(textColor)
        binding.messageText.setTextColor(textColor)
        binding.titleText.setText(R.string.caller_cad_info_title)
        binding.messageText.setText(R.string.caller_cad_info_message)
        binding.okButton.setOnClickListener { dismiss() }
    }
}
