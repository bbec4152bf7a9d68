/*
 * Fills a shared-user row: a GetShareUserList.ShareUserListItem puts its user name in slot 1 and
 * its user id in slot 2, the id turned to text by String.valueOf; other models leave the row
 * unchanged.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.alexl.dvceicd.http.api.GetShareUserList;

/**
 * Binds a GetShareUserList.ShareUserListItem to the user's name and id.
 */
public class ItemUserPermissionBindingImpl extends ModelBinding {

public ItemUserPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
super(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
}

@Override
protected void bind(@Nullable Object m) {
if (!(m instanceof GetShareUserList.ShareUserListItem)) return;
GetShareUserList.ShareUserListItem user = (GetShareUserList.ShareUserListItem) m;
texts(user.getUsername(), user.getUserId());
}
}
