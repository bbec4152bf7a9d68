/*
 * Fills a tutorial video row with the title of a GetVideo.Model in slot 1. The url is not shown,
 * and any other model leaves the text as it was.
 */
package com.example.alexl.dvceicd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.alexl.dvceicd.http.api.GetVideo;

/**
 * Binds a GetVideo.Model to its title.
 */
public class ItemVideoBindingImpl extends ModelBinding {

public ItemVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
super(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
}

@Override
protected void bind(@Nullable Object m) {
if (!(m instanceof GetVideo.Model)) return;
GetVideo.Model video = (GetVideo.Model) m;
texts(video.getTitle());
}
}
