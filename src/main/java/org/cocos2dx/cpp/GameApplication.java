/*
 * Sets up Firebase event logging and the caller card when the process starts, and fills the card's
 * text config from remote data. onCreate initialises FirebaseEvent before the card, so that the
 * card's event callback, which forwards each name to FirebaseEvent.logEvent, can log from the
 * start. onCallerCadAppConfig reads AppData from FirebaseDataStore and picks the LanguageData for
 * the device's display language, or else for English. It then copies each non-null menu text, and
 * one random entry of each caller-id list, into the card's stored config.
 */
package org.cocos2dx.cpp;

import android.app.Application;

import com.dalvodex.card.CallerCadUtils;
import com.dalvodex.card.extensions.CallerCadContextKt;
import com.dalvodex.card.helpers.CallerCadBaseConfig;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

/** Starts the caller card with the app, so it works without the game open. */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseEvent.INSTANCE.init(this);
        // The event name is passed as all three arguments of logEvent.
        CallerCadUtils.INSTANCE.initializeCallerCard(this,
                eventName -> FirebaseEvent.INSTANCE.logEvent(eventName, eventName, eventName));
    }

    /**
     * Called by the card (by reflection) when it shows: puts the remote config's texts for the
     * device language (else English) into the card's config, one entry of each list at random.
     */
    public void onCallerCadAppConfig() {
        AppData appData = FirebaseDataStore.INSTANCE.getAppData();
        if (appData == null || appData.getLanguage() == null) return;
        // The map is looked up by the language's display name in the device locale, e.g.
        // "English", so its keys must be such names.
        LanguageData lang = appData.getLanguage().get(Locale.getDefault().getDisplayLanguage());
        if (lang == null) lang = appData.getLanguage().get("English");
        // Nothing is changed when neither the device language nor English has an entry.
        if (lang == null) return;
        CallerCadBaseConfig config = CallerCadContextKt.getPrefs(this);
        if (lang.getFirstMenuText() != null) config.setCallerCadMenuText1(lang.getFirstMenuText());
        if (lang.getSecondMenuText() != null) config.setCallerCadMenuText2(lang.getSecondMenuText());
        if (lang.getThirdMenuText() != null) config.setCallerCadMenuText3(lang.getThirdMenuText());
        if (lang.getFourthMenuText() != null) config.setCallerCadMenuText4(lang.getFourthMenuText());
        CallerIdData ids = lang.getCallerId();
        // Without caller-id lists the method stops here, and the menu texts above stay written.
        if (ids == null) return;
        String s;
        // Each setter runs only for a non-empty list, so a missing or empty list leaves whatever
        // the config held before.
        if ((s = pick(ids.getPrivateNumberText())) != null) config.setCallerCadPrivateNumberText(s);
        if ((s = pick(ids.getExploreText())) != null) config.setCallerCadExploreText(s);
        if ((s = pick(ids.getSettingsText())) != null) config.setCallerCadSettingsText(s);
        if ((s = pick(ids.getFeaturesText())) != null) config.setCallerCadFeaturesText(s);
        if ((s = pick(ids.getCustomizeSettingText())) != null) config.setCallerCadCustomizeText(s);
        if ((s = pick(ids.getNotiCallStarted())) != null) config.setNotiCallStarted(s);
        if ((s = pick(ids.getNotiSeeCallInformation())) != null) config.setNotiSeeCallInformation(s);
        if ((s = pick(ids.getIncomingCallText())) != null) config.setIncomingCallText(s);
        if ((s = pick(ids.getOutgoingCallText())) != null) config.setOutgoingCallText(s);
        if ((s = pick(ids.getMissedCallText())) != null) config.setMissedCallText(s);
        if ((s = pick(ids.getNoAnswerText())) != null) config.setNoAnswerText(s);
    }

    /**
     * Returns null for a null or empty list; otherwise one element picked by Kotlin's default
     * Random, so with three texts each is shown about a third of the time.
     */
    private static String pick(List<String> texts) {
        return texts == null || texts.isEmpty() ? null : CollectionsKt.random(texts, Random.Default);
    }
}
