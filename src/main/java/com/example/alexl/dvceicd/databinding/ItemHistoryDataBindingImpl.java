/*
 * Fills a history row from one HistoryData.RES. The addr, reg name and type fields go in as plain
 * text, and the value goes through HistoryData.RES.setHistoryStatus into resData. The variable is
 * stored without any change listener, and onFieldChange always returns false. The row therefore
 * updates only when setM or invalidateAll is called. mDirtyFlags uses bit 0x1 for a new variable
 * and 0x2 for a full redraw. Both are set under a lock, and executeBindings copies and clears them
 * under the same lock before writing the four text views.
 */
package com.example.alexl.dvceicd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.alexl.dvceicd.R;
import com.example.alexl.dvceicd.http.api.HistoryData;

public class ItemHistoryDataBindingImpl extends ItemHistoryDataBinding  {

@Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes;
@Nullable
private static final SparseIntArray sViewsWithIds;
static { sIncludes = null; sViewsWithIds = new SparseIntArray(); sViewsWithIds.put(R.id.item_res_addr, 5); sViewsWithIds.put(R.id.item_res_name, 6); sViewsWithIds.put(R.id.item_res_type, 7); sViewsWithIds.put(R.id.item_res_data, 8); }// views
@NonNull
private final ConstraintLayout mboundView0;
private long mDirtyFlags = -1L;public ItemHistoryDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
// 9 slots: slots 0 to 4 come from binding tags and slots 5 to 8 from the id table above.
this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
}private ItemHistoryDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
// Zero observable slots, matching setM, which registers no listener; the order of the views must
// match the superclass constructor's parameters.
super(bindingComponent, root, 0
, (android.widget.TextView) bindings[5]
, (android.widget.TextView) bindings[8]
, (android.widget.TextView) bindings[6]
, (android.widget.TextView) bindings[7]
, (android.widget.TextView) bindings[1]
, (android.widget.TextView) bindings[4]
, (android.widget.TextView) bindings[2]
, (android.widget.TextView) bindings[3]
);
this.mboundView0 = (ConstraintLayout) bindings[0];
this.mboundView0.setTag(null);
this.resAddr.setTag(null);
this.resData.setTag(null);
this.resName.setTag(null);
this.resType.setTag(null);
setRootTag(root);
// Sets the flags to the full-redraw bit and schedules the first pass, so the row is filled even if
// setM is never called.
invalidateAll();
}@Override
public void invalidateAll() {
synchronized(this) {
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
if (1 == variableId) {
setM((com.example.alexl.dvceicd.http.api.HistoryData.RES) variable);
}
else {
variableSet = false;
}
return variableSet;
}public void setM(@Nullable HistoryData.RES M) {
// Without a registration here, edits made inside the same RES object are not seen; to show them,
// call setM again or call invalidateAll.
this.mM = M;
synchronized(this) {
mDirtyFlags |= 0x1L;
}
notifyPropertyChanged(1);
super.requestRebind();
}
@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
// Always false, because nothing is observed; field notifications can never mark this binding
// dirty.
return false;
}@Override
protected void executeBindings() {
long dirtyFlags = 0;
synchronized(this) {
dirtyFlags = mDirtyFlags;
// Clearing the flags while holding the lock keeps any bit set during this pass for the following
// one.
mDirtyFlags = 0;
}
java.lang.String mMAddr = null;
java.lang.String mMValue = null;
java.lang.String mMRegName = null;
java.lang.String mMType = null;

com.example.alexl.dvceicd.http.api.HistoryData.RES m = mM;

if ((dirtyFlags & 0x3L) != 0) {



// A null m leaves all four strings null, which clears every text in the row.
if (m != null) {
// read m.addr
mMAddr = m.getAddr();
// read m.value
mMValue = m.getValue();
// read m.regName
mMRegName = m.getRegName();
// read m.type
mMType = m.getType();
}
}

// Skip remaining bindings if guarded by conditional
if ((dirtyFlags & 0x3L) != 0) {

androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resAddr, mMAddr);
// The value is not written as plain text; the model's helper decides what resData shows.
HistoryData.RES.setHistoryStatus(this.resData, mMValue);
androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resName, mMRegName);
androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resType, mMType);
}
}
}
