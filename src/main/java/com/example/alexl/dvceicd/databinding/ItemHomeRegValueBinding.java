/*
 * Keeps final references to nine views handed in by a subclass constructor, and the
 * GetCommonlyUsed.Model stored in mM; setM is abstract, so filling the views from the model is the
 * subclass's work, and getM just returns the field.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.example.alexl.dvceicd.http.api.GetCommonlyUsed;

/**
 * Binding for the item_home_reg_value layout. It exposes the root ConstraintLayout, the register and
 * device texts, the value and unit, the warning image, the set icon and two dividers.
 */
public abstract class ItemHomeRegValueBinding extends ViewDataBinding {

@NonNull
public final ConstraintLayout clItemValueLayout;

@NonNull
public final ImageView imageView9;

@NonNull
public final ImageView ivItemValueSet;

@NonNull
public final TextView sbFindUnit;

@NonNull
public final TextView sbFindValue;

@NonNull
public final TextView textView15;

@NonNull
public final TextView textView16;

/**
 * view7 and view8 are typed as plain View, so any view class can be passed for them.
 */
@NonNull
public final View view7;

@NonNull
public final View view8;

/**
 * Null until assigned; getM returns it unchanged.
 */
@Bindable
protected GetCommonlyUsed.Model mM;

/**
 * Arguments bind to fields by position, so a caller must keep this exact order.
 */
protected ItemHomeRegValueBinding(Object _bindingComponent, View _root, int _localFieldCount
,ConstraintLayout clItemValueLayout
,ImageView imageView9
,ImageView ivItemValueSet
,TextView sbFindUnit
,TextView sbFindValue
,TextView textView15
,TextView textView16
,View view7
,View view8
) {
// ViewDataBinding is set up before any view field is stored.
super(_bindingComponent, _root, _localFieldCount);
this.clItemValueLayout = clItemValueLayout;
this.imageView9 = imageView9;
this.ivItemValueSet = ivItemValueSet;
this.sbFindUnit = sbFindUnit;
this.sbFindValue = sbFindValue;
this.textView15 = textView15;
this.textView16 = textView16;
this.view7 = view7;
this.view8 = view8;
}public abstract void setM(@Nullable GetCommonlyUsed.Model m);

@Nullable
public GetCommonlyUsed.Model getM() {
return mM;
}
}
