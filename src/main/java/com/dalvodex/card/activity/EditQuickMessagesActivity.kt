package com.dalvodex.card.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvodex.card.extensions.baseConfig
import res.R

/** Lists the card's quick-reply messages kept in the config; adds one and removes one. */
class EditQuickMessagesActivity : CallerCadBaseActivity() {

    private lateinit var messageList: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.caller_cad_quick_messages)
        messageList = findViewById(R.id.messageList)
        val input = findViewById<EditText>(R.id.messageInput)
        findViewById<View>(R.id.addButton).setOnClickListener {
            val message = input.text.toString().trim()
            if (message.isNotEmpty()) {
                baseConfig.callerCadQuickMessages += message
                input.text.clear()
                showMessages()
            }
        }
        showMessages()
    }

    private fun showMessages() {
        messageList.removeAllViews()
        baseConfig.callerCadQuickMessages.forEachIndexed { index, message ->
            val row = LinearLayout(this)
            row.addView(TextView(this).apply { text = message }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(Button(this).apply {
                text = "Remove"
                setOnClickListener {
                    baseConfig.callerCadQuickMessages = baseConfig.callerCadQuickMessages.filterIndexed { i, _ -> i != index }
                    showMessages()
                }
            })
            messageList.addView(row)
        }
    }
}
