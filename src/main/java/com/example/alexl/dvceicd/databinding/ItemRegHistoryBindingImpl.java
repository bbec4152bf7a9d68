/*
 * Shows one history entry. Each rebind that carries a HistoryData.Model writes its date through
 * HistoryData.Model.setHistoryTime and its user name, action and result as text. A null or other
 * model leaves the four views unchanged.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.alexl.dvceicd.http.api.HistoryData;

/**
 * Binds a HistoryData.Model (one write action) to its time, user, action and result.
 */
public class ItemRegHistoryBindingImpl extends ModelBinding {

@NonNull
public final TextView tvItemRegHistoryTime;
@NonNull
public final TextView tvItemRegHistoryUser;
@NonNull
public final TextView tvItemRegHistoryAction;
@NonNull
public final TextView tvItemRegHistoryResult;

public ItemRegHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
}

/**
 * The public constructor maps five slots first, so this one can pass them to ModelBinding and also
 * keep slots 1 to 4 as typed fields; slot 0 is the root.
 */
private ItemRegHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
super(bindingComponent, root, bindings);
this.tvItemRegHistoryTime = (TextView) bindings[1];
this.tvItemRegHistoryUser = (TextView) bindings[2];
this.tvItemRegHistoryAction = (TextView) bindings[3];
this.tvItemRegHistoryResult = (TextView) bindings[4];
}

@Override
protected void bind(@Nullable Object m) {
if (!(m instanceof HistoryData.Model)) return;
HistoryData.Model history = (HistoryData.Model) m;
HistoryData.Model.setHistoryTime(tvItemRegHistoryTime, history.getDate());
text(tvItemRegHistoryUser, history.getUsername());
text(tvItemRegHistoryAction, history.getAction());
text(tvItemRegHistoryResult, history.getResult());
}
}
