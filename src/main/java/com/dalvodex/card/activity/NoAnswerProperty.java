package com.dalvodex.card.activity;

import com.dalvodex.card.helpers.CallerCadBaseConfig;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/**
 * The property reference config::switchNoAnswerSaved, as Kotlin compiles it: the settings screen reads and
 * writes the switch's saved flag through it.
 */
final class NoAnswerProperty extends MutablePropertyReference0Impl {
    NoAnswerProperty(CallerCadBaseConfig config) {
        super(config, CallerCadBaseConfig.class, "switchNoAnswerSaved", "getSwitchNoAnswerSaved()Z", 0);
    }

    @Override
    public Object get() {
        return ((CallerCadBaseConfig) this.receiver).getSwitchNoAnswerSaved();
    }

    @Override
    public void set(Object value) {
        ((CallerCadBaseConfig) this.receiver).setSwitchNoAnswerSaved((Boolean) value);
    }
}
