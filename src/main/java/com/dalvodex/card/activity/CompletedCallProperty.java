package com.dalvodex.card.activity;

import com.dalvodex.card.helpers.CallerCadBaseConfig;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/**
 * The property reference config::switchCompletedCallSaved, as Kotlin compiles it: the settings screen reads and
 * writes the switch's saved flag through it.
 */
final class CompletedCallProperty extends MutablePropertyReference0Impl {
    CompletedCallProperty(CallerCadBaseConfig config) {
        super(config, CallerCadBaseConfig.class, "switchCompletedCallSaved", "getSwitchCompletedCallSaved()Z", 0);
    }

    @Override
    public Object get() {
        return ((CallerCadBaseConfig) this.receiver).getSwitchCompletedCallSaved();
    }

    @Override
    public void set(Object value) {
        ((CallerCadBaseConfig) this.receiver).setSwitchCompletedCallSaved((Boolean) value);
    }
}
