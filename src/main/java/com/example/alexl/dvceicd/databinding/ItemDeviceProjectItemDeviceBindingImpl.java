/*
 * Adds nothing to DeviceItemBinding: the same four-slot mapping, with name, id and state each
 * filled only when the layout provides that view.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds a DeviceModel: name and state.
 */
public class ItemDeviceProjectItemDeviceBindingImpl extends DeviceItemBinding {

public ItemDeviceProjectItemDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
super(bindingComponent, root);
}
}
