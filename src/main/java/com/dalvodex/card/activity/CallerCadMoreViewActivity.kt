package com.dalvodex.card.activity

import androidx.appcompat.app.AppCompatActivity

/** TEMP placeholder so the card compiles; the More screen is written in another part. */
class CallerCadMoreViewActivity : AppCompatActivity()
