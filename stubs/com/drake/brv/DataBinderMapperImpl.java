// Stand-in for BRV's data binding mapper (the stand-in has no layouts of its own): written from this app's callers.
package com.drake.brv;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
