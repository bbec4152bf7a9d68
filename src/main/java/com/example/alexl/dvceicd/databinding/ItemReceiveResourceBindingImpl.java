/*
 * Fills a receive-linkage row: when the model is a GetLinkage.Remote, its remote register name,
 * remote device id and remote register address go into the TextViews in order; any other model
 * leaves the row unchanged.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.alexl.dvceicd.http.api.GetLinkage;

/**
 * Binds a GetLinkage.Remote to the remote register name, device id and address.
 */
public class ItemReceiveResourceBindingImpl extends ModelBinding {

public ItemReceiveResourceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
// Four slots: slot 0 is the root, and slots 1 to 3 are the texts that texts() fills.
super(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
}

@Override
protected void bind(@Nullable Object m) {
if (!(m instanceof GetLinkage.Remote)) return;
GetLinkage.Remote remote = (GetLinkage.Remote) m;
texts(remote.getRemoteRegName(), remote.getRemoteDeviceid(), remote.getRemoteRegAddr());
}
}
