/*
 * Has only a constructor; RegItemBinding does all mapping and binding, called with false like
 * every device register row, while the ItemHomeReg rows pass true.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds a ResourceModel: register name, value and warning.
 */
public class ItemDeviceEasyItemRegisterEnumBindingImpl extends RegItemBinding {

public ItemDeviceEasyItemRegisterEnumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
super(bindingComponent, root, false);
}
}
