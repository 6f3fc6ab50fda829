package com.dalvodex.card.activity;

import com.dalvodex.card.helpers.CallerCadBaseConfig;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/**
 * The property reference config::switchMissedCallSaved, as Kotlin compiles it: the settings screen reads and
 * writes the switch's saved flag through it.
 */
final class MissedCallProperty extends MutablePropertyReference0Impl {
    MissedCallProperty(CallerCadBaseConfig config) {
        super(config, CallerCadBaseConfig.class, "switchMissedCallSaved", "getSwitchMissedCallSaved()Z", 0);
    }

    @Override
    public Object get() {
        return ((CallerCadBaseConfig) this.receiver).getSwitchMissedCallSaved();
    }

    @Override
    public void set(Object value) {
        ((CallerCadBaseConfig) this.receiver).setSwitchMissedCallSaved((Boolean) value);
    }
}
