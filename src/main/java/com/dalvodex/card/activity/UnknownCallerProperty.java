package com.dalvodex.card.activity;

import com.dalvodex.card.helpers.CallerCadBaseConfig;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/**
 * The property reference config::switchUnknownCallerSaved, as Kotlin compiles it: the settings screen reads and
 * writes the switch's saved flag through it.
 */
final class UnknownCallerProperty extends MutablePropertyReference0Impl {
    UnknownCallerProperty(CallerCadBaseConfig config) {
        super(config, CallerCadBaseConfig.class, "switchUnknownCallerSaved", "getSwitchUnknownCallerSaved()Z", 0);
    }

    @Override
    public Object get() {
        return ((CallerCadBaseConfig) this.receiver).getSwitchUnknownCallerSaved();
    }

    @Override
    public void set(Object value) {
        ((CallerCadBaseConfig) this.receiver).setSwitchUnknownCallerSaved((Boolean) value);
    }
}
