package com.dalvodex.card.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalvodex.card.utils.SuggestedAppDetails
import res.R

/** The card's suggested apps: icon (from its url) and title; a tap hands the app to [onClick]. */
class SuggestedHomeAppsAdapter(
    private val apps: List<SuggestedAppDetails>,
    private val onClick: (SuggestedAppDetails) -> Unit
) : RecyclerView.Adapter<SuggestedHomeAppsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivSuggestedIcon)
        val title: TextView = view.findViewById(R.id.tvSuggestedTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.caller_cad_suggested_app_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val app = apps[position]
        holder.title.text = app.appTitle
        Glide.with(holder.icon).load(app.appIcon).into(holder.icon)
        holder.itemView.setOnClickListener { onClick(app) }
    }

    override fun getItemCount() = apps.size
}
