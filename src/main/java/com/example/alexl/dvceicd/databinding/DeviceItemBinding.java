package com.example.alexl.dvceicd.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.alexl.dvceicd.http.model.DeviceModel;

/**
 * Common part of the device row bindings. Slots: 0 root, 1 name, 2 id, 3 state (online, SIM and
 * warning); a layout leaves out the slots it does not show. m is a DeviceModel.
 */
public abstract class DeviceItemBinding extends ModelBinding {

@Nullable
public final TextView name;
@Nullable
public final TextView id;
@Nullable
public final TextView state;

protected DeviceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
}

private DeviceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
super(bindingComponent, root, bindings);
this.name = (TextView) bindings[1];
this.id = (TextView) bindings[2];
this.state = (TextView) bindings[3];
}

@Override
protected void bind(@Nullable Object m) {
if (!(m instanceof DeviceModel)) return;
DeviceModel device = (DeviceModel) m;
if (name != null) text(name, device.getName());
if (id != null) text(id, device.getId());
if (state != null) DeviceModel.setDevState(state, device.getOnline(), device.getSimStatus(), device.getWarn());
}
}
