/*
 * Holds one app-wide copy of remote configuration parsed into AppData, kept in static fields
 * behind a single INSTANCE. fetchDataFromFirebase fetches and activates Remote Config, reads one
 * JSON string key, parses it with Gson and stores the result. getAppData and setAppData read and
 * replace that same stored value. printFirebaseData logs the stored values, picking one language
 * entry and random caller-ID messages, so it shows data only after a fetch or setAppData has
 * filled the store.
 */
package org.cocos2dx.cpp;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.collections.CollectionsKt;

import kotlin.random.Random;

public final class FirebaseDataStore {
    public static final FirebaseDataStore INSTANCE = new FirebaseDataStore();
    /**
     * Obtained once when the class loads; every fetch goes through this one FirebaseRemoteConfig
     * instance.
     */
    private static final FirebaseRemoteConfig remoteConfig;
    /**
     * Static, so all callers share it; it stays null until a fetch parses a value or setAppData
     * stores one.
     */
    private static AppData appData;

    private FirebaseDataStore() {}

    static {
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    // Fetch data from Firebase
    public final void fetchDataFromFirebase(String language, Function0 callback) {
        // callback runs on every outcome (success, empty value or failure), so callers always move
        // on. Only a successful fetch of a non-empty value that parses replaces appData; otherwise
        // the previous value stays.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // The whole configuration, including every language block, is read from this one
                // key as a JSON string.
                String jsonString = remoteConfig.getString("PetDoctor_callerid_Multilanguage");
                if (jsonString.length() > 0) {
                    try {
                        // Gson maps the JSON object's fields onto AppData and its nested types;
                        // the stored value is replaced only after parsing completes.
                        appData = new Gson().fromJson(jsonString, AppData.class);
                        System.out.println("ORVIKJSON: " + jsonString);
                        System.out.println("ORVIKJSON: Data fetched successfully!");
                    } catch (JsonParseException e) {
                        // A value that does not parse keeps the previous appData.
                    }
                } else {
                    System.out.println("ORVIKJSON: Empty JSON from Firebase Remote Config!");
                }
            } else {
                System.out.println("ORVIKJSON: Remote Config Fetch Failed!");
            }
            callback.invoke();
        });
    }

    // Getters and Setters
    public final AppData getAppData() {
        return appData;
    }

    public final void setAppData(AppData data) {
        appData = data;
    }

    // Print fetched data
    public final void printFirebaseData(String language) {
        // Reads the static field once, so the null check and all following reads use the same
        // object even if a fetch replaces appData meanwhile.
        AppData parsedData = appData;
        if (parsedData != null) {
            System.out.println("ORVIKJSON overlayPermissionShow: " + parsedData.getOverlayPermissionShow());
            System.out.println("ORVIKJSON isLanguageAvailable: " + parsedData.isLanguageAvailable());
            System.out.println("ORVIKJSON gameTime: " + parsedData.getTime());

            // Looks up the requested language; for example "French" with no entry falls back to
            // "English", and if neither exists the menu and caller-ID lines are skipped.
            LanguageData languageData = parsedData.getLanguage().get(language);
            if (languageData == null) {
                languageData = parsedData.getLanguage().get("English");
            }

            if (languageData != null) {
                System.out.println("ORVIKJSON firstMenu: " + languageData.getFirstMenuText());
                System.out.println("ORVIKJSON secondMenu: " + languageData.getSecondMenuText());
                System.out.println("ORVIKJSON thirdMenu: " + languageData.getThirdMenuText());
                System.out.println("ORVIKJSON fourthMenu: " + languageData.getFourthMenuText());
                System.out.println("ORVIKJSON AllowText: " + languageData.getAllowText());
                System.out.println("ORVIKJSON OverlayText: " + languageData.getOverlayText());

                CallerIdData callerId = languageData.getCallerId();
                // Each message prints one randomly picked entry of its list
                List<String> privateNumberText = callerId.getPrivateNumberText();
                System.out.println("ORVIKJSON callerIdMessage: " +
                        (privateNumberText != null ? CollectionsKt.random(privateNumberText, Random.Default) : null));
                List<String> incomingCallText = callerId.getIncomingCallText();
                System.out.println("ORVIKJSON incomingCall: " +
                        (incomingCallText != null ? CollectionsKt.random(incomingCallText, Random.Default) : null));
                List<String> missedCallText = callerId.getMissedCallText();
                System.out.println("ORVIKJSON missedCall: " +
                        (missedCallText != null ? CollectionsKt.random(missedCallText, Random.Default) : null));
            }

            // Lists every game's image and click link, whichever language was chosen above.
            for (GameData gameData : parsedData.getGameList()) {
                System.out.println("ORVIKJSON Game Image: " + gameData.getImageLink() + ", Click Link: " + gameData.getClickLink());
            }
        } else {
            System.out.println("ORVIKJSON: No data available. Make sure to fetch first!");
        }
    }
}
