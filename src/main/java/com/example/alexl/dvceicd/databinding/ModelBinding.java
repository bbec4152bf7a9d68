package com.example.alexl.dvceicd.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Common part of the item bindings written without a generated base: holds the variable m (id 1),
 * observes it in slot 0 when it is Observable, and hands it to bind(m) on each rebind.
 */
public abstract class ModelBinding extends ViewDataBinding {

@Nullable
protected Object mM;
private boolean mDirty = true;
/** The views mapBindings found, by slot. */
private final Object[] mBindings;

protected ModelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
super(bindingComponent, root, 1);
mBindings = bindings;
// Clears the layout and binding_N tags, as the generated bindings do.
for (Object view : bindings) {
if (view instanceof View) ((View) view).setTag(null);
}
setRootTag(root);
}

/** Sets the views from m; m may be null or of another type, then nothing is set. */
protected void bind(@Nullable Object m) {
}

/** Sets the texts of the TextViews in slots 1, 2, ... to the given values in order. */
protected void texts(Object... values) {
for (int i = 0; i < values.length; i++) text((TextView) mBindings[i + 1], values[i]);
}

protected static void text(TextView view, @Nullable Object value) {
TextViewBindingAdapter.setText(view, value == null ? null : String.valueOf(value));
}

@Nullable
public Object getM() {
return mM;
}

public void setM(@Nullable Object m) {
updateRegistration(0, m instanceof Observable ? (Observable) m : null);
this.mM = m;
synchronized(this) {
mDirty = true;
}
notifyPropertyChanged(1);
super.requestRebind();
}

@Override
public boolean setVariable(int variableId, @Nullable Object variable) {
if (1 != variableId) return false;
setM(variable);
return true;
}

@Override
public void invalidateAll() {
synchronized(this) {
mDirty = true;
}
requestRebind();
}

@Override
public boolean hasPendingBindings() {
synchronized(this) {
return mDirty;
}
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
// fieldId 0 is a change of the whole model (notifyChange).
if (fieldId != 0) return false;
synchronized(this) {
mDirty = true;
}
return true;
}

@Override
protected void executeBindings() {
synchronized(this) {
if (!mDirty) return;
mDirty = false;
}
bind(mM);
}
}
