/*
 * Runs a full-screen promotion page with a close button, two blinking social links and a
 * placeholder that shows until a Remote Config fetch finishes. On success, the JSON under
 * PromotionPageConfig is parsed and each entry of its Info array becomes a card with a title and a
 * thumbnail. ImageLoadTask downloads each thumbnail on a background thread and then draws an
 * overlay, a play icon and a store button over it. Taps open links through ACTION_VIEW intents and
 * log an analytics event through AppActivity.firebaseEventForUninstall.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.InputStream;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import res.R;

public class YoutubeScreen extends Activity {
    private  static final String TAG = "MainActivity";
    private LinearLayout containerMain;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private ImageView imageView;
    private ImageView closeButton;
    private  ImageView whatsappicon;

    private  ImageView instaicon;

    /**
     * Static, so it outlives a single instance. onCreate resets it, and the close handler uses it
     * to act on the first tap only.
     */
    private static boolean isclosebuttontaped=false;


    public static View adLayout = null;
    public static boolean isNativeLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_youtube);

        hideVirtualButton();
        Intent intent = getIntent();
        isclosebuttontaped=false;


        // Sets the shared analytics instance from this activity before any event below is logged.
        org.cocos2dx.cpp.AppActivity.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        int number=0;

        // A launch with extras is logged as ShortcutPremium and may carry a number (default 0),
        // which is only logged. A launch without extras is logged as Click_WatchVideoes.
        if ((intent != null) & (intent.getExtras() != null)) {
            number = intent.getIntExtra("number", 0); // 0 is the default value if "number" is not found
            Log.d("YourActivity", "Number received: " + number);
            org.cocos2dx.cpp.AppActivity.firebaseEventForUninstall("ShortcutPremium");
        }else{
            org.cocos2dx.cpp.AppActivity.firebaseEventForUninstall("Click_WatchVideoes");
        }



        closeButton = findViewById(R.id.promo_close);

        containerMain = findViewById(R.id.promo_container);
        imageView = findViewById(R.id.promo_progress);
        whatsappicon=findViewById(R.id.promo_whatsapp);
        instaicon=findViewById(R.id.promo_instagram);

        // One Animation object drives both icons, so they blink in step.
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);


        // Blink the social icons
        whatsappicon.startAnimation(blinkAnimation);
        instaicon.startAnimation(blinkAnimation);


        // The placeholder stays until a successful fetch hides it. After a failed fetch it remains
        // and no cards appear.
        Glide.with(this)
                .asDrawable()
                .load(R.drawable.promo_placeholder)
                .into(imageView);


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the button and finishes. If no game activity instance is recorded, the
                // game activity is started before this one finishes.
                if(!isclosebuttontaped) {
                    isclosebuttontaped=true;
                    closeButton.setVisibility(View.GONE);

                    if (org.cocos2dx.cpp.AppActivity.activity != null) {
                        finish();
                    } else {
                        Intent intent = new Intent(YoutubeScreen.this, AppActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });



        // ACTION_VIEW with only a URL lets the system pick which installed app or browser opens
        // it; the tap is then logged as Click_WhatsApp.
        whatsappicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("WWWWW","AppInstalledsssss");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://whatsapp.example/channel/sample-channel"));

                startActivity(intent);    // Whatsapp

                org.cocos2dx.cpp.AppActivity.firebaseEventForUninstall("Click_WhatsApp");
            }
        });

        instaicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("WWWWW","AppInstalledsssss");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://instagram.example/sample-account"));

                startActivity(intent); // Instagram profile

                org.cocos2dx.cpp.AppActivity.firebaseEventForUninstall("Click_Instagram");
            }
        });

        // Initialize Remote Config
        setupFirebaseRemoteConfig();

        // Fetch and activate the latest config
        fetchAndActivateConfig();
    }

    /**
     * A 10-second minimum fetch interval lets a reopened page fetch fresh values almost every
     * time, and the XML defaults answer getString until a fetch activates. Both setters are
     * asynchronous and are not awaited before the fetch starts.
     */
    private void setupFirebaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    /**
     * Registering with the activity scopes the listener to this activity, so it is removed when
     * the activity stops. Only a successful fetch builds cards and hides the placeholder; a
     * failure only logs.
     */
    private void fetchAndActivateConfig() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            String jsonString = mFirebaseRemoteConfig.getString("PromotionPageConfig");
                            Log.d(TAG, "Fetched JSON: " + jsonString);
                            processJSONData(jsonString);

                            imageView.setVisibility(View.GONE);
                        } else {
                            Log.e(TAG, "Failed to fetch config");
                        }
                    }
                });
    }

    /**
     * A null or blank string skips parsing. A JSONException from a missing Info array or a
     * malformed item ends the loop, but cards added before it stay on screen.
     */
    private void processJSONData(String jsonString) {
        if (jsonString != null && !jsonString.trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray infoArray = jsonObject.getJSONArray("Info");

                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject itemObject = infoArray.getJSONObject(i);
                    addCardToContainer(itemObject);
                }
            } catch (JSONException e) {
                Log.e(TAG, "Error parsing JSON data", e);
            }
        } else {
            Log.e(TAG, "JSON data is empty or null");
        }
    }

    /**
     * All four keys are required: getString throws for a missing one before the card is added, and
     * that exception stops processJSONData's loop.
     */
    private void addCardToContainer(JSONObject itemObject) throws JSONException {

        // Inflated with the container supplying layout params but not attached, so it is added
        // explicitly at the end.
        View cardView = LayoutInflater.from(this).inflate(R.layout.item_promo_card, containerMain, false);
        ImageView imageLink = cardView.findViewById(R.id.promo_image);
        TextView titleTextView = cardView.findViewById(R.id.promo_title);

        String imageLinkUrl = itemObject.getString("image");
        String title = itemObject.getString("title");
        String youtubeLink = itemObject.getString("youtube_link");
        String clickLink = itemObject.getString("click_link");

        titleTextView.setText(title);

        // click_link is passed as the second argument so the task can wire it to the store button
        // after the download.
        new ImageLoadTask(imageLink).execute(imageLinkUrl, clickLink);

        imageLink.setOnClickListener(view -> {
            openYoutubeVideo(youtubeLink);

            org.cocos2dx.cpp.AppActivity.firebaseEventForUninstall("Click_Youtube");
        });

        containerMain.addView(cardView);
    }

    /**
     * Tries the YouTube app first by package. When resolveActivity finds no match, a fresh intent
     * without the package lets the system choose another handler, such as a browser.
     */
    private void openYoutubeVideo(String youtubeLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeLink));
        intent.setPackage("com.google.android.youtube");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            // YouTube app is not installed, open in browser
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeLink));
            startActivity(intent);
        }
    }

    /**
     * Downloads one thumbnail off the UI thread; onPostExecute then runs on the UI thread, where
     * views may be changed.
     */
    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        private String link;

        private ImageView imageView;

        public ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            String imageUrl = args[0];

            // Stored in a field because addPlayButtons needs it after doInBackground has returned.
            link = args[1];
            // try-with-resources closes the stream. Any failure, including a bad URL or
            // undecodable data, returns null, which leaves the thumbnail empty and adds no
            // buttons.
            try (InputStream in = new URL(imageUrl).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e(TAG, "Error downloading image", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onBitmapDownloaded(bitmap);
        }

        protected void onBitmapDownloaded(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                // Deferred with post so the overlay views are added in a later UI-thread pass,
                // after the bitmap is set.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        addPlayButtons(imageView, link);
                    }
                });
            } else {
                Log.e(TAG, "Failed to download image");
            }
        }

        /**
         * Requires the thumbnail's parent to be a RelativeLayout, since the cast fails otherwise.
         * All three views align to the thumbnail's bottom: a full-size stretched overlay, a
         * 100x100 px play icon 15 px in from the bottom-left, and a store button 15 px in from the
         * bottom-right.
         */
        private void addPlayButtons(ImageView imageLink, String link) {
            RelativeLayout relativeLayout = (RelativeLayout) imageLink.getParent();

            // Add overlay image aligned to the bottom of the thumbnail

            ImageView blackBarImageView = new ImageView(YoutubeScreen.this);
            blackBarImageView.setImageResource(R.drawable.promo_overlay);
            blackBarImageView.setScaleType(ImageView.ScaleType.FIT_XY);  // Stretch the image to fill its bounds
            RelativeLayout.LayoutParams blackBarParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,  // Make the image fill the width of the parent layout
                    RelativeLayout.LayoutParams.MATCH_PARENT  // Make the image fill the full height (for background fill)
            );
            blackBarParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageLink.getId());
            blackBarParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            relativeLayout.addView(blackBarImageView, blackBarParams);

            ImageView insidePlay = new ImageView(YoutubeScreen.this);
            insidePlay.setImageResource(R.drawable.promo_play);
            RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(100, 100);
            playParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageLink.getId());
            playParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            playParams.setMargins(15, 0, 0, 15);
            relativeLayout.addView(insidePlay, playParams);

            // Add Get button
            ImageView ok = new ImageView(YoutubeScreen.this);
            ok.setImageResource(R.drawable.promo_store);
            RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The store button passes click_link to the same opener, so that link is also
                    // offered to the YouTube app first and then to any other handler.
                    openYoutubeVideo(link);

                    AppActivity.firebaseEventForUninstall("Click_Playstore");
                }
            });
            okParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageLink.getId());
            okParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            okParams.setMargins(0, 0, 15, 15);
            relativeLayout.addView(ok, okParams);
        }
    }




    /**
     * Looks up six View system-UI flag constants by name, ORs them and calls setSystemUiVisibility
     * on the decor view, hiding the navigation and status bars in sticky immersive mode. Only a
     * NullPointerException is caught and logged.
     */
    protected void hideVirtualButton() {
        try {
            Cocos2dxReflectionHelper.invokeInstanceMethod(YoutubeScreen.this.getWindow().getDecorView(),
                    "setSystemUiVisibility",
                    new Class[]{int.class},
                    new Object[]{
                            (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION") |
                            (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN") |
                            (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION") |
                            (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN") |
                            (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY") |
                            (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE")
                    });
        } catch (final NullPointerException ex) {
            Log.e("Sample", "hideVirtualButton", ex);
        }
    }

}
