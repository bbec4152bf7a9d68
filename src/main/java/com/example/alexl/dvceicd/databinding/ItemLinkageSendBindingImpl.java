/*
 * Same binding as the receive row, for its own layout: three slots, with a GetLinkage.Bind's
 * register name and then its address given to texts.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.alexl.dvceicd.http.api.GetLinkage;

/**
 * Binds a GetLinkage.Bind to its register name and address.
 */
public class ItemLinkageSendBindingImpl extends ModelBinding {

public ItemLinkageSendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
super(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
}

@Override
protected void bind(@Nullable Object m) {
// Anything that is not a GetLinkage.Bind, null included, leaves the views alone.
if (!(m instanceof GetLinkage.Bind)) return;
GetLinkage.Bind bind = (GetLinkage.Bind) m;
texts(bind.getRegName(), bind.getRegAddr());
}
}
