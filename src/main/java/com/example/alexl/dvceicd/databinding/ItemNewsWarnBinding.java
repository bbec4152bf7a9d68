/*
 * Binds the item_news_warn layout to one GetNews.Model variable and exposes the root
 * ConstraintLayout newWarn plus the content, time and title text views as final fields. The static
 * factories come in two forms: inflate, which builds a new view tree, and bind, which attaches to
 * a view already inflated from this layout. Both forms reach the library with the item_news_warn
 * id, and the overloads without a component argument supply DataBindingUtil's default component.
 * Writes to the variable go through the abstract setM, and reads go through getM, which returns
 * mM.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.alexl.dvceicd.http.api.GetNews;

public abstract class ItemNewsWarnBinding extends ViewDataBinding {

@NonNull
public final ConstraintLayout newWarn;

@NonNull
public final TextView tvItemNewsWarnContent;

@NonNull
public final TextView tvItemNewsWarnTime;

@NonNull
public final TextView tvItemNewsWarnTitle;

/**
 * Bindable so observers can be told when this property changes; the subclass fills it in setM and
 * reads it when it refreshes the texts.
 */
@Bindable
protected GetNews.Model mM;

/**
 * _localFieldCount is passed straight to the base class; the view references are fixed once the
 * binding is built.
 */
protected ItemNewsWarnBinding(Object _bindingComponent, View _root, int _localFieldCount
,ConstraintLayout newWarn
,TextView tvItemNewsWarnContent
,TextView tvItemNewsWarnTime
,TextView tvItemNewsWarnTitle
) {
super(_bindingComponent, _root, _localFieldCount);
this.newWarn = newWarn;
this.tvItemNewsWarnContent = tvItemNewsWarnContent;
this.tvItemNewsWarnTime = tvItemNewsWarnTime;
this.tvItemNewsWarnTitle = tvItemNewsWarnTitle;
}public abstract void setM(@Nullable GetNews.Model m);

@Nullable
public GetNews.Model getM() {
return mM;
}@NonNull
public static ItemNewsWarnBinding inflate(@NonNull LayoutInflater inflater) {
// With no parent given, the returned root is detached and must be placed by the caller.
return inflate(inflater, DataBindingUtil.getDefaultComponent());
}@NonNull
public static ItemNewsWarnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
@Deprecated
@NonNull
public static ItemNewsWarnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
// Inflates without a parent and without attaching, then casts the library's result to this binding
// type.
return (ItemNewsWarnBinding) ViewDataBinding.inflateInternal(inflater, com.example.alexl.dvceicd.R.layout.item_news_warn, null, false, component);
}@Deprecated
@NonNull
public static ItemNewsWarnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
// root supplies layout parameters; when attachToRoot is true, the new tree is also added to root.
return (ItemNewsWarnBinding) ViewDataBinding.inflateInternal(inflater, com.example.alexl.dvceicd.R.layout.item_news_warn, root, attachToRoot, component);
}public static ItemNewsWarnBinding bind(@NonNull View view) {
return bind(view, DataBindingUtil.getDefaultComponent());
}
@Deprecated
public static ItemNewsWarnBinding bind(@NonNull View view, @Nullable Object component) {
// The cast assumes the library builds a subclass of this type for views of the item_news_warn
// layout.
return (ItemNewsWarnBinding) bind(component, view, com.example.alexl.dvceicd.R.layout.item_news_warn);
}
}
