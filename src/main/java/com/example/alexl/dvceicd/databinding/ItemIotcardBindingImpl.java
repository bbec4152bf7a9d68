package com.example.alexl.dvceicd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Takes m and binds nothing: no screen lists this layout with a known model yet.
 */
public class ItemIotcardBindingImpl extends ModelBinding {

public ItemIotcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
super(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
}
}
