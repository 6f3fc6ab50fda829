package com.dalvodex.card.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import com.dalvodex.card.extensions.baseConfig
import res.R

/** The card's further features, opened by its "More" button: the reminders, while their switch is on. */
class CallerCadMoreViewActivity : CallerCadBaseActivity() {

    private lateinit var reminderButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.caller_cad_more)
        reminderButton = findViewById(R.id.reminderButton)
        reminderButton.setOnClickListener {
            if (baseConfig.switchReminderSaved) {
                startActivity(Intent(this, CallerCadReminderActivity::class.java))
            } else {
                Toast.makeText(this, R.string.caller_cad_reminder_off, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        reminderButton.alpha = if (baseConfig.switchReminderSaved) 1f else 0.5f
    }
}
