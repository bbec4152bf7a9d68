/*
 * Maps four binding slots but keeps only slot 3, the CompoundButton, as a field; name and price go
 * to the inherited texts helper in that order.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.alexl.dvceicd.model.Combo;

/**
 * Binds a Combo to its name, price and checked state.
 */
public class ItemComboBindingImpl extends ModelBinding {

@NonNull
public final CompoundButton rbItemCombo;

public ItemComboBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
}

private ItemComboBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
super(bindingComponent, root, bindings);
this.rbItemCombo = (CompoundButton) bindings[3];
}

@Override
protected void bind(@Nullable Object m) {
// Null or any other model leaves the row unchanged.
if (!(m instanceof Combo)) return;
Combo combo = (Combo) m;
texts(combo.getName(), combo.getPrice());
// Set on every bind, so a reused row never keeps an earlier combo's checked state.
rbItemCombo.setChecked(combo.getChecked());
}
}
