/*
 * Everything is inherited from RegItemBinding, which gets the root and false here, as for each
 * device register row; ItemHomeReg rows pass true.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds a ResourceModel: register name, value and warning.
 */
public class ItemDeviceEasyItemRegisterValueBindingImpl extends RegItemBinding {

public ItemDeviceEasyItemRegisterValueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
super(bindingComponent, root, false);
}
}
