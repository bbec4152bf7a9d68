package com.example.alexl.dvceicd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds a GetCommonlyUsed.Model: register name, value, warning, device name and state.
 */
public class ItemHomeRegSwitchOnlyReadBindingImpl extends RegItemBinding {

public ItemHomeRegSwitchOnlyReadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
super(bindingComponent, root, true);
}
}
