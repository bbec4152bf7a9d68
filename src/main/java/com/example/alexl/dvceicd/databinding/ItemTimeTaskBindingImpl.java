/*
 * Shows one timed task in a list row. The public constructor maps six slots, the root plus five
 * views, and the private one keeps slots 1 to 5 as typed fields. On each rebind, a Task's name
 * goes in as text, Task's static helpers format the start time, stop time and repeat days into
 * their TextViews, and the switch is set from getEnable. Any other model changes nothing.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.alexl.dvceicd.model.Task;

/**
 * Binds a Task to its name, start and stop times, repeat days and enable switch.
 */
public class ItemTimeTaskBindingImpl extends ModelBinding {

@NonNull
public final TextView tvItemTimeTaskName;
@NonNull
public final TextView tvItemTimeTaskStart;
@NonNull
public final TextView tvItemTimeTaskStop;
@NonNull
public final TextView tvItemTimeTaskWeek;
@NonNull
public final CompoundButton swItemTimeTaskEnable;

public ItemTimeTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
}

private ItemTimeTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
super(bindingComponent, root, bindings);
this.tvItemTimeTaskName = (TextView) bindings[1];
this.tvItemTimeTaskStart = (TextView) bindings[2];
this.tvItemTimeTaskStop = (TextView) bindings[3];
this.tvItemTimeTaskWeek = (TextView) bindings[4];
this.swItemTimeTaskEnable = (CompoundButton) bindings[5];
}

@Override
protected void bind(@Nullable Object m) {
if (!(m instanceof Task)) return;
Task task = (Task) m;
text(tvItemTimeTaskName, task.getName());
Task.setStartTime(tvItemTimeTaskStart, task.getStartHour(), task.getStartMinute());
Task.setStopTime(tvItemTimeTaskStop, task.getStopHour(), task.getStopMinute());
Task.setRepeatType(tvItemTimeTaskWeek, task.getWeek());
// setChecked runs any OnCheckedChangeListener set on the switch when the checked state differs, so
// such a listener also sees rebinds.
swItemTimeTaskEnable.setChecked(task.getEnable());
}
}
