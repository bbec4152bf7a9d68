package com.example.alexl.dvceicd.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.alexl.dvceicd.http.api.GetCommonlyUsed;
import com.example.alexl.dvceicd.http.model.DeviceModel;
import com.example.alexl.dvceicd.http.model.ResourceModel;

/**
 * Common part of the register row bindings. Slots: 0 root, 1 name, 2 value (a text, or a switch
 * checked when the value is "true"), 3 warning image, 4 unit, 5 device name, 6 device state; a
 * layout leaves out the slots it does not show. m is a ResourceModel, or a GetCommonlyUsed.Model
 * when home is set.
 */
public abstract class RegItemBinding extends ModelBinding {

@Nullable
public final TextView name;
@Nullable
public final View value;
@Nullable
public final ImageView warn;
@Nullable
public final TextView unit;
@Nullable
public final TextView deviceName;
@Nullable
public final TextView state;
private final boolean home;

protected RegItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, boolean home) {
this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null), home);
}

private RegItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings, boolean home) {
super(bindingComponent, root, bindings);
this.name = (TextView) bindings[1];
this.value = (View) bindings[2];
this.warn = (ImageView) bindings[3];
this.unit = (TextView) bindings[4];
this.deviceName = (TextView) bindings[5];
this.state = (TextView) bindings[6];
this.home = home;
}

@Override
protected void bind(@Nullable Object m) {
ResourceModel reg = null;
DeviceModel device = null;
if (home && m instanceof GetCommonlyUsed.Model) {
reg = ((GetCommonlyUsed.Model) m).getRegDTO();
device = ((GetCommonlyUsed.Model) m).getDeviceDTO();
} else if (!home && m instanceof ResourceModel) {
reg = (ResourceModel) m;
}
if (reg != null) {
boolean isWarn = reg.isWarn();
if (name != null) text(name, reg.getName());
if (value instanceof CompoundButton) ((CompoundButton) value).setChecked("true".equals(reg.getValue()));
else if (value != null) ResourceModel.setRegValue((TextView) value, reg.getValue(), reg.getType(), isWarn);
if (unit != null) ResourceModel.setRegUnit(unit, reg.getUnit(), isWarn);
if (warn != null) {
ResourceModel.setHomeDevWarn(warn, isWarn);
warn.setVisibility(isWarn ? View.VISIBLE : View.GONE);
}
// A warning takes the place of the device state, as in item_home_reg_value.
if (state != null) state.setVisibility(isWarn ? View.GONE : View.VISIBLE);
}
if (device != null) {
if (deviceName != null) text(deviceName, device.getName());
if (state != null) DeviceModel.setHomeDevState(state, device.getOnline());
}
}
}
