/*
 * Reverts a switch-off tap when the dialog's negative choice is taken: invoking it writes true to
 * the bound config property and checks the switch again, with no layout refresh and no event.
 */
package com.dalvodex.card.activity;

import android.widget.Switch;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KMutableProperty0;

final class SwitchOnConfirmAction extends Lambda implements Function0 {
    public final KMutableProperty0 configProperty;
    public final Switch switchView;

    public SwitchOnConfirmAction(KMutableProperty0 configProperty, Switch switchView) {
        super(0);
        this.configProperty = configProperty;
        this.switchView = switchView;
    }

    public final void enableSwitch() {
        configProperty.set(Boolean.TRUE);
        switchView.setChecked(true);
    }

    @Override
    public Object invoke() {
        enableSwitch();
        return Unit.INSTANCE;
    }
}
