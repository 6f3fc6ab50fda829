package adviews

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalvodex.card.utils.CustomNativeValue
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import databinding.ActivityCallerCadHomeBinding
import res.R

object NativeAdViews {

    /** A native ad view (icon, headline, body, call to action) showing [ad]. */
    fun createNativeAdView(activity: Activity, ad: NativeAd): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.caller_cad_native_ad, null) as NativeAdView
        view.headlineView = view.findViewById<TextView>(R.id.adHeadline).apply { text = ad.headline }
        view.bodyView = view.findViewById<TextView>(R.id.adBody).apply { text = ad.body }
        view.callToActionView = view.findViewById<Button>(R.id.adCallToAction).apply { text = ad.callToAction }
        view.iconView = view.findViewById<ImageView>(R.id.adIcon).apply { setImageDrawable(ad.icon?.drawable) }
        view.setNativeAd(ad)
        return view
    }

    /** Shows the custom native's title and its image (loaded from its url). */
    fun bindCustomNativeAd(activity: Activity, binding: ActivityCallerCadHomeBinding, value: CustomNativeValue?) {
        binding.customNativeLayout.tvNativeTitle.text = value?.appTitle
        Glide.with(activity).load(value?.appUrl).into(binding.customNativeLayout.ivNativeImage)
    }
}
