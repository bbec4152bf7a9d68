/*
 * Passes straight to GroupItemBinding, which maps three slots and writes the Group's name and
 * online/total count on bind.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds a Group: name and device counts.
 */
public class ItemDeviceProjectGroupBindingImpl extends GroupItemBinding {

public ItemDeviceProjectGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
super(bindingComponent, root);
}
}
