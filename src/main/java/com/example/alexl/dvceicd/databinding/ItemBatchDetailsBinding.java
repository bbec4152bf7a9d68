/*
 * Connects the item_batch_details layout to one GetBatchQuery.DeviceTaskList variable and exposes
 * the layout's button and three text views as fixed fields. Every static inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with this layout id. The overloads without a
 * component argument pass DataBindingUtil's default component. The variable lives in mM and is
 * read through getM. It is written only through the abstract setM, which the concrete subclass
 * implements so that a new value is flagged and the views are refreshed.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.alexl.dvceicd.http.api.GetBatchQuery;

public abstract class ItemBatchDetailsBinding extends ViewDataBinding {

@NonNull
public final Button tvItemAgain;

@NonNull
public final TextView tvItemDevice;

@NonNull
public final TextView tvItemDeviceName;

@NonNull
public final TextView tvItemStatue;

/**
 * Marked bindable so that change notifications can refer to this property; the subclass assigns it
 * in setM and reads it when it pushes values into the views.
 */
@Bindable
protected GetBatchQuery.DeviceTaskList mM;

/**
 * _localFieldCount tells the base class how many observable objects this binding may watch at
 * once; the views arrive already resolved from the layout and are stored in final fields for the
 * binding's lifetime.
 */
protected ItemBatchDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
,Button tvItemAgain
,TextView tvItemDevice
,TextView tvItemDeviceName
,TextView tvItemStatue
) {
super(_bindingComponent, _root, _localFieldCount);
this.tvItemAgain = tvItemAgain;
this.tvItemDevice = tvItemDevice;
this.tvItemDeviceName = tvItemDeviceName;
this.tvItemStatue = tvItemStatue;
}public abstract void setM(@Nullable GetBatchQuery.DeviceTaskList m);

@Nullable
public GetBatchQuery.DeviceTaskList getM() {
return mM;
}@NonNull
public static ItemBatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
// Inflates with no parent, so the returned binding owns a detached view tree that the caller must
// add to a container itself.
return inflate(inflater, DataBindingUtil.getDefaultComponent());
}@NonNull
public static ItemBatchDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
@Deprecated
@NonNull
public static ItemBatchDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
// A null root with attachToRoot false means the root's layout parameters are not resolved against
// any parent.
return (ItemBatchDetailsBinding) ViewDataBinding.inflateInternal(inflater, com.example.alexl.dvceicd.R.layout.item_batch_details, null, false, component);
}@Deprecated
@NonNull
public static ItemBatchDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
// With attachToRoot true the inflated tree is added to root; with false, root only supplies layout
// parameters.
return (ItemBatchDetailsBinding) ViewDataBinding.inflateInternal(inflater, com.example.alexl.dvceicd.R.layout.item_batch_details, root, attachToRoot, component);
}public static ItemBatchDetailsBinding bind(@NonNull View view) {
return bind(view, DataBindingUtil.getDefaultComponent());
}
@Deprecated
public static ItemBatchDetailsBinding bind(@NonNull View view, @Nullable Object component) {
// The layout id tells the library which binding class to build for the view; the cast assumes that
// class is a subclass of this one.
return (ItemBatchDetailsBinding) bind(component, view, com.example.alexl.dvceicd.R.layout.item_batch_details);
}
}
