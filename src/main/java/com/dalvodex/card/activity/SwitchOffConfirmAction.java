/*
 * Confirms turning a call switch off: invoking it writes false to the bound config property,
 * unchecks the switch, then calls applyOptionsDisabled(1) on the activity. That last step
 * collapses the call options and reports the disable event only when this leaves all four call
 * flags false.
 */
package com.dalvodex.card.activity;

import android.widget.Switch;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KMutableProperty0;

final class SwitchOffConfirmAction extends Lambda implements Function0 {
    public final KMutableProperty0 configProperty;
    public final Switch switchView;
    public final CallerCadSettingsActivity activity;

    public SwitchOffConfirmAction(KMutableProperty0 configProperty, Switch switchView, CallerCadSettingsActivity activity) {
        super(0);
        this.configProperty = configProperty;
        this.switchView = switchView;
        this.activity = activity;
    }

    public final void disableSwitchAndRefresh() {
        configProperty.set(Boolean.FALSE);
        switchView.setChecked(false);
        activity.applyOptionsDisabled(1);
    }

    @Override
    public Object invoke() {
        disableSwitchAndRefresh();
        return Unit.INSTANCE;
    }
}
