/*
 * Fills a home-screen register row from GetCommonlyUsed.Model and two objects read from it:
 * regDTO, a ResourceModel, and deviceDTO, a DeviceModel. Each of the three is watched in its own
 * observable slot: 0 for the model, 1 for regDTO and 2 for deviceDTO. Their change notifications
 * set dirty bits 0x1, 0x2 and 0x4, and invalidateAll sets 0x8. executeBindings redoes the register
 * views when any bit in 0xb is set and the device views when any bit in 0xd is set, so a change in
 * one nested object leaves the other half untouched. The warn flag switches between imageView9 and
 * mboundView5. mboundView5 also receives the device's online state.
 */
package com.example.alexl.dvceicd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.alexl.dvceicd.R;
import com.example.alexl.dvceicd.http.api.GetCommonlyUsed;
import com.example.alexl.dvceicd.http.model.DeviceModel;
import com.example.alexl.dvceicd.http.model.ResourceModel;

public class ItemHomeRegValueBindingImpl extends ItemHomeRegValueBinding  {

@Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes;
@Nullable
private static final SparseIntArray sViewsWithIds;
static { sIncludes = null; sViewsWithIds = new SparseIntArray(); sViewsWithIds.put(R.id.iv_item_value_set, 7); sViewsWithIds.put(R.id.view7, 8); sViewsWithIds.put(R.id.view8, 9); }// views
@NonNull
private final android.widget.TextView mboundView5;
private long mDirtyFlags = -1L;public ItemHomeRegValueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
// 10 slots: 7 tagged views plus the 3 found by id.
this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
}private ItemHomeRegValueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
// Three observable slots: 0 for the model, 1 for regDTO and 2 for deviceDTO.
super(bindingComponent, root, 3
, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
, (android.widget.ImageView) bindings[6]
, (android.widget.ImageView) bindings[7]
, (android.widget.TextView) bindings[4]
, (android.widget.TextView) bindings[3]
, (android.widget.TextView) bindings[1]
, (android.widget.TextView) bindings[2]
, (android.view.View) bindings[8]
, (android.view.View) bindings[9]
);
this.clItemValueLayout.setTag(null);
this.imageView9.setTag(null);
// mboundView5 has no field in the base class, so this class keeps it; it is written from both the
// warn flag and the device state.
this.mboundView5 = (android.widget.TextView) bindings[5];
this.mboundView5.setTag(null);
this.sbFindUnit.setTag(null);
this.sbFindValue.setTag(null);
this.textView15.setTag(null);
this.textView16.setTag(null);
setRootTag(root);
invalidateAll();
}@Override
public void invalidateAll() {
synchronized(this) {
// 0x8 lies inside both masks 0xb and 0xd, so a full invalidation refreshes the register half and
// the device half.
mDirtyFlags = 8L;
}
requestRebind();
}@Override
public boolean hasPendingBindings() {
synchronized(this) {
if (mDirtyFlags != 0) {
return true;
}
}
return false;
}@Override
public boolean setVariable(int variableId, @Nullable Object variable)  {
boolean variableSet = true;
if (1 == variableId) {
setM((com.example.alexl.dvceicd.http.api.GetCommonlyUsed.Model) variable);
}
else {
variableSet = false;
}
return variableSet;
}public void setM(@Nullable GetCommonlyUsed.Model M) {
updateRegistration(0, M);
this.mM = M;
synchronized(this) {
mDirtyFlags |= 0x1L;
}
notifyPropertyChanged(1);
super.requestRebind();
}@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
switch (localFieldId) {
case 0 :
return onChangeM((com.example.alexl.dvceicd.http.api.GetCommonlyUsed.Model) object, fieldId);
case 1 :
// Slot 1 notifications go to the regDTO handler and slot 2 notifications to the deviceDTO handler;
// each handler sets only its own bit.
return onChangeMRegDTO((com.example.alexl.dvceicd.http.model.ResourceModel) object, fieldId);
case 2 :
return onChangeMDeviceDTO((com.example.alexl.dvceicd.http.model.DeviceModel) object, fieldId);
}
return false;
}private boolean onChangeM(GetCommonlyUsed.Model M, int fieldId) {
if (fieldId == 0) {
synchronized(this) {
mDirtyFlags |= 0x1L;
}
return true;
}
return false;
}
private boolean onChangeMRegDTO(ResourceModel MRegDTO, int fieldId) {
// As for the model, only fieldId 0 (the whole object changed) marks regDTO dirty; a
// single-property notification returns false.
if (fieldId == 0) {
synchronized(this) {
mDirtyFlags |= 0x2L;
}
return true;
}
return false;
}
private boolean onChangeMDeviceDTO(DeviceModel MDeviceDTO, int fieldId) {
if (fieldId == 0) {
synchronized(this) {
mDirtyFlags |= 0x4L;
}
return true;
}
return false;
}@Override
protected void executeBindings() {
long dirtyFlags = 0;
synchronized(this) {
dirtyFlags = mDirtyFlags;
mDirtyFlags = 0;
}
boolean mRegDTOIsWarn = false;
int mRegDTOIsWarnViewGONEViewVISIBLE = 0;
java.lang.String mRegDTOValue = null;
java.lang.String mRegDTOName = null;
java.lang.String mDeviceDTOName = null;
int mRegDTOIsWarnViewVISIBLEViewGONE = 0;
java.lang.String mRegDTOType = null;
java.lang.String mRegDTOUnit = null;
boolean mDeviceDTOOnLine = false;

com.example.alexl.dvceicd.http.api.GetCommonlyUsed.Model m = mM;
com.example.alexl.dvceicd.http.model.ResourceModel mRegDTO = null;
com.example.alexl.dvceicd.http.model.DeviceModel mDeviceDTO = null;

if ((dirtyFlags & 0xfL) != 0) {


// 0xb is 0x1|0x2|0x8: the model was replaced, regDTO changed, or everything was invalidated.
// Example: only deviceDTO notifies, giving flags 0x4; 0x4 & 0xb is 0, so this block is skipped,
// while 0x4 & 0xd is nonzero and the device block runs.
if ((dirtyFlags & 0xbL) != 0) {
if (m != null) {
// read m.regDTO
mRegDTO = m.getRegDTO();
}
// Registering again on every pass moves the slot 1 listener to whatever regDTO the model now
// holds, or to null when m or its regDTO is null.
updateRegistration(1, mRegDTO);


// When regDTO is null, isWarn stays false and the strings stay null, so the row shows the
// non-warning layout with empty texts.
if (mRegDTO != null) {
// read m.regDTO.isWarn
mRegDTOIsWarn = mRegDTO.isWarn();
// read m.regDTO.value
mRegDTOValue = mRegDTO.getValue();
// read m.regDTO.unit
mRegDTOUnit = mRegDTO.getUnit();
// read m.regDTO.type
mRegDTOType = mRegDTO.getType();
// read m.regDTO.name
mRegDTOName = mRegDTO.getName();
}
// Bits 0x10 to 0x80 only record which branch the warn flag took; later tests use 0xb and 0xd, so
// they do not change which views are written.
if((dirtyFlags & 0xbL) != 0) {
if(mRegDTOIsWarn) {
dirtyFlags |= 0x20L;
dirtyFlags |= 0x80L;
}
else {
dirtyFlags |= 0x10L;
dirtyFlags |= 0x40L;
}
}


// read m.regDTO.isWarn ? View.GONE : View.VISIBLE
mRegDTOIsWarnViewGONEViewVISIBLE = ((mRegDTOIsWarn) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
// read m.regDTO.isWarn ? View.VISIBLE : View.GONE
mRegDTOIsWarnViewVISIBLEViewGONE = ((mRegDTOIsWarn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
}
// 0xd is 0x1|0x4|0x8: the model was replaced, deviceDTO changed, or everything was invalidated.
if ((dirtyFlags & 0xdL) != 0) {
if (m != null) {
// read m.deviceDTO
mDeviceDTO = m.getDeviceDTO();
}
// Moves the slot 2 listener to the current deviceDTO, so later changes to a device that was
// replaced no longer mark this row dirty.
updateRegistration(2, mDeviceDTO);


// A null deviceDTO leaves the name null and online false before they reach the views.
if (mDeviceDTO != null) {
// read m.deviceDTO.name
mDeviceDTOName = mDeviceDTO.getName();
// read m.deviceDTO.online
mDeviceDTOOnLine = mDeviceDTO.getOnline();
}
}
}

// Skip remaining bindings if guarded by conditional
if ((dirtyFlags & 0xbL) != 0) {

// The unit and value helpers also receive the warn flag, so they can style those texts differently
// for a warning.
ResourceModel.setHomeDevWarn(this.imageView9, mRegDTOIsWarn);
this.imageView9.setVisibility(mRegDTOIsWarnViewVISIBLEViewGONE);
this.mboundView5.setVisibility(mRegDTOIsWarnViewGONEViewVISIBLE);
ResourceModel.setRegUnit(this.sbFindUnit, mRegDTOUnit, mRegDTOIsWarn);
ResourceModel.setRegValue(this.sbFindValue, mRegDTOValue, mRegDTOType, mRegDTOIsWarn);
androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, mRegDTOName);
}
// The device block runs after the register block, so when both run, setHomeDevState is applied to
// mboundView5 after its visibility has been set.
if ((dirtyFlags & 0xdL) != 0) {

DeviceModel.setHomeDevState(this.mboundView5, mDeviceDTOOnLine);
androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, mDeviceDTOName);
}
}
}
