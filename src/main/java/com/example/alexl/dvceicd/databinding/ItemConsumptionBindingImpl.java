/*
 * Maps three binding slots; on bind, a GetConsumption.Model passes its content and then its time
 * to the inherited texts helper.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.alexl.dvceicd.http.api.GetConsumption;

/**
 * Binds a GetConsumption.Model to its content and time.
 */
public class ItemConsumptionBindingImpl extends ModelBinding {

public ItemConsumptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
super(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
}

@Override
protected void bind(@Nullable Object m) {
// Null or any other model type returns at once, leaving the views as they were.
if (!(m instanceof GetConsumption.Model)) return;
GetConsumption.Model consumption = (GetConsumption.Model) m;
texts(consumption.getContent(), consumption.getTime());
}
}
