/*
 * Adapts a Function0 into a Kotlin Lambda: invoking it runs the wrapped callback once, discards
 * its result and returns Unit.INSTANCE.
 */
package com.dalvodex.card.activity;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class NegativeCallback extends Lambda implements Function0 {
    public final Function0 callback;
    public NegativeCallback(Function0 callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        callback.invoke();
        return Unit.INSTANCE;
    }
}
