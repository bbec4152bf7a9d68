/*
 * Holds final references to eight text views that a subclass passes into the constructor, plus the
 * HistoryData.RES stored in mM; setM is abstract, so putting the model into the views belongs to
 * the subclass, while getM only reads the field.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.example.alexl.dvceicd.http.api.HistoryData;

/**
 * Binding for the item_history_data layout. It exposes four label views and four value views bound
 * from a HistoryData.RES.
 */
public abstract class ItemHistoryDataBinding extends ViewDataBinding {

@NonNull
public final TextView itemResAddr;

@NonNull
public final TextView itemResData;

@NonNull
public final TextView itemResName;

@NonNull
public final TextView itemResType;

@NonNull
public final TextView resAddr;

@NonNull
public final TextView resData;

@NonNull
public final TextView resName;

@NonNull
public final TextView resType;

/**
 * Null until assigned; getM returns it unchanged.
 */
@Bindable
protected HistoryData.RES mM;

/**
 * Views are matched to fields by position, so callers must pass them in this parameter order.
 */
protected ItemHistoryDataBinding(Object _bindingComponent, View _root, int _localFieldCount
,TextView itemResAddr
,TextView itemResData
,TextView itemResName
,TextView itemResType
,TextView resAddr
,TextView resData
,TextView resName
,TextView resType
) {
// The base class is initialised before any view field is set.
super(_bindingComponent, _root, _localFieldCount);
this.itemResAddr = itemResAddr;
this.itemResData = itemResData;
this.itemResName = itemResName;
this.itemResType = itemResType;
this.resAddr = resAddr;
this.resData = resData;
this.resName = resName;
this.resType = resType;
}public abstract void setM(@Nullable HistoryData.RES m);

@Nullable
public HistoryData.RES getM() {
return mM;
}
}
