/*
 * Shows one GetNews.Model in a warning row. The message and title are set as plain text, and the
 * time string goes through GetNews.Model.timeToLocal. The model is watched in observable slot 0. A
 * whole-object change notification, setM and invalidateAll all set bits in mDirtyFlags under a
 * lock and request a rebind: 0x1 for the variable and 0x2 for a full redraw. executeBindings
 * copies and clears the flags under the same lock and rewrites all three texts when either bit is
 * set.
 */
package com.example.alexl.dvceicd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.alexl.dvceicd.http.api.GetNews;

public class ItemNewsWarnBindingImpl extends ItemNewsWarnBinding  {

@Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes;
@Nullable
private static final SparseIntArray sViewsWithIds;
static { sIncludes = null; sViewsWithIds = null; }
private long mDirtyFlags = -1L;public ItemNewsWarnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
// Four views carry binding tags and none is found by id, so both lookup tables stay null.
this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
}private ItemNewsWarnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
// Slot mapping: 0 is the root layout, 2 the content, 3 the time, 1 the title.
super(bindingComponent, root, 1
, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
, (android.widget.TextView) bindings[2]
, (android.widget.TextView) bindings[3]
, (android.widget.TextView) bindings[1]
);
this.newWarn.setTag(null);
this.tvItemNewsWarnContent.setTag(null);
this.tvItemNewsWarnTime.setTag(null);
this.tvItemNewsWarnTitle.setTag(null);
setRootTag(root);
// Schedules the first pass so the texts are filled even before setM is called.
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
setM((com.example.alexl.dvceicd.http.api.GetNews.Model) variable);
}
else {
variableSet = false;
}
return variableSet;
}public void setM(@Nullable GetNews.Model M) {
// Moves the slot 0 listener from the previous model to the new one; passing null stops
// observation.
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
return onChangeM((com.example.alexl.dvceicd.http.api.GetNews.Model) object, fieldId);
}
return false;
}private boolean onChangeM(GetNews.Model M, int fieldId) {
// Only fieldId 0 (whole object changed) makes the row dirty; other property notifications are
// ignored.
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
// Reading and zeroing the flags in one locked step keeps bits set during this pass for the next
// pass.
dirtyFlags = mDirtyFlags;
mDirtyFlags = 0;
}
java.lang.String mTime = null;
java.lang.String mTitle = null;
java.lang.String mMessage = null;

com.example.alexl.dvceicd.http.api.GetNews.Model m = mM;

if ((dirtyFlags & 0x3L) != 0) {



// A null m leaves title, time and message null, which clears the three texts.
if (m != null) {
// read m.title
mTitle = m.getTitle();
// read m.time
mTime = m.getTime();
// read m.message
mMessage = m.getMessage();
}
}

// Skip remaining bindings if guarded by conditional
if ((dirtyFlags & 0x3L) != 0) {

androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemNewsWarnContent, mMessage);
// The raw time string is handed to the model's helper, which decides what tvItemNewsWarnTime
// displays.
GetNews.Model.timeToLocal(this.tvItemNewsWarnTime, mTime);
androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemNewsWarnTitle, mTitle);
}
}
}
