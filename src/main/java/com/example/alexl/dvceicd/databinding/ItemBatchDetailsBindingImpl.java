/*
 * Implements the item_batch_details binding for one DeviceTaskList. It shows the device id and
 * device name as plain text and passes the status flag to DeviceTaskList.setTaskStatus. It hides
 * tvItemAgain when that flag is true. Shared state is mDirtyFlags, where bit 0x1 means the
 * variable changed and bit 0x2 means everything must be redrawn. setM, onChangeM and invalidateAll
 * set these bits under a lock on this object and request a rebind. executeBindings takes and
 * clears the bits under the same lock, then writes the views. The constructor ends with
 * invalidateAll, so the first pass always refreshes every view.
 */
package com.example.alexl.dvceicd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.alexl.dvceicd.http.api.GetBatchQuery;

public class ItemBatchDetailsBindingImpl extends ItemBatchDetailsBinding  {

@Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes;
@Nullable
private static final SparseIntArray sViewsWithIds;
static { sIncludes = null; sViewsWithIds = null; }// views
@NonNull
private final ConstraintLayout mboundView0;
/**
 * Starting at -1 (all bits set) makes hasPendingBindings report true even before the constructor's
 * invalidateAll narrows the flags to 0x2.
 */
private long mDirtyFlags = -1L;public ItemBatchDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
// mapBindings collects the 5 views carrying binding tags into slots 0 to 4; both lookup tables are
// null because no view here is found by id alone.
this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
}private ItemBatchDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
// One observable slot, used by setM for the variable. Slot mapping: 4 is the button, 2 the device
// id text, 1 the device name text, 3 the status text.
super(bindingComponent, root, 1
, (android.widget.Button) bindings[4]
, (android.widget.TextView) bindings[2]
, (android.widget.TextView) bindings[1]
, (android.widget.TextView) bindings[3]
);
this.mboundView0 = (ConstraintLayout) bindings[0];
// Clearing the tags removes the binding markers that mapBindings relied on, which leaves the view
// tags free for other use.
this.mboundView0.setTag(null);
this.tvItemAgain.setTag(null);
this.tvItemDevice.setTag(null);
this.tvItemDeviceName.setTag(null);
this.tvItemStatue.setTag(null);
setRootTag(root);
invalidateAll();
}@Override
public void invalidateAll() {
synchronized(this) {
// Bit 0x2 is the full-invalidate bit; executeBindings tests the mask 0x3, so this bit or the
// variable bit alone triggers a complete refresh.
mDirtyFlags = 2L;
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
// Id 1 is the variable m; any other id returns false, so the caller can tell that the variable
// does not belong to this layout.
if (1 == variableId) {
setM((com.example.alexl.dvceicd.http.api.GetBatchQuery.DeviceTaskList) variable);
}
else {
variableSet = false;
}
return variableSet;
}public void setM(@Nullable GetBatchQuery.DeviceTaskList M) {
// Moves the change listener in slot 0 to the new object and drops it from the previous one; a null
// argument leaves nothing watched.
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
return onChangeM((com.example.alexl.dvceicd.http.api.GetBatchQuery.DeviceTaskList) object, fieldId);
}
return false;
}private boolean onChangeM(GetBatchQuery.DeviceTaskList M, int fieldId) {
// Only fieldId 0, a notification that the whole object changed, marks the binding dirty;
// single-property notifications return false and cause no rebind.
if (fieldId == 0) {
synchronized(this) {
mDirtyFlags |= 0x1L;
}
return true;
}
return false;
}@Override
protected void executeBindings() {
long dirtyFlags = 0;
synchronized(this) {
dirtyFlags = mDirtyFlags;
// Copying and clearing under the lock means bits set while this pass runs are kept for the next
// pass instead of being lost.
mDirtyFlags = 0;
}
boolean mVisibleMTaskStatusValue = false;
java.lang.String mDeviceId = null;
java.lang.String mDeviceName = null;
int mVisibleMTaskStatusFalseViewGONEViewVISIBLE = 0;

com.example.alexl.dvceicd.http.api.GetBatchQuery.DeviceTaskList m = mM;

if ((dirtyFlags & 0x3L) != 0) {



// When m is null the id and name stay null and the status stays false, so the texts are cleared
// and the button is shown.
if (m != null) {
// read m.deviceId
mDeviceId = m.getDeviceId();
// read m.deviceName
mDeviceName = m.getDeviceName();
// read m.status
mVisibleMTaskStatusValue = m.getStatus();
}
// Bits 0x4 and 0x8 only record which branch the status took; later tests use 0x3, so they do not
// change what is written.
if((dirtyFlags & 0x3L) != 0) {
if(mVisibleMTaskStatusValue) {
dirtyFlags |= 0x8L;
}
else {
dirtyFlags |= 0x4L;
}
}


// read m.status ? View.GONE : View.VISIBLE
mVisibleMTaskStatusFalseViewGONEViewVISIBLE = ((mVisibleMTaskStatusValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
}

// Skip remaining bindings if guarded by conditional
if ((dirtyFlags & 0x3L) != 0) {

this.tvItemAgain.setVisibility(mVisibleMTaskStatusFalseViewGONEViewVISIBLE);
androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemDevice, mDeviceId);
androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemDeviceName, mDeviceName);
// The status text is not set here; the model's static helper decides how tvItemStatue shows the
// boolean.
GetBatchQuery.DeviceTaskList.setTaskStatus(this.tvItemStatue, mVisibleMTaskStatusValue);
}
}
}
