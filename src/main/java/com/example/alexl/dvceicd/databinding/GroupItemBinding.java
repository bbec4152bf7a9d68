/*
 * On bind, a Group fills the name view, and fills the count view with its online and total device
 * numbers joined by a slash; both views come from a three-slot mapBindings array, and any other
 * model is ignored.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.alexl.dvceicd.http.model.Group;

/**
 * Common part of the group row bindings. Slots: 0 root, 1 name, 2 online and total device counts.
 * m is a Group.
 */
public abstract class GroupItemBinding extends ModelBinding {

@NonNull
public final TextView name;
@NonNull
public final TextView count;

protected GroupItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
// mapBindings collects the layout's tagged views into a three-slot array that the private
// constructor unpacks.
this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
}

private GroupItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
super(bindingComponent, root, bindings);
this.name = (TextView) bindings[1];
this.count = (TextView) bindings[2];
}

@Override
protected void bind(@Nullable Object m) {
if (!(m instanceof Group)) return;
Group group = (Group) m;
text(name, group.getName());
// With 3 online of 8 devices this shows 3/8.
text(count, group.getOnlineNum() + "/" + group.getGroupNum());
}
}
