// Stand-in for the AndroidProject base library's bundle action: written from this app's callers.
package com.hjq.base.action;

import android.os.Bundle;

public interface BundleAction {

    Bundle getBundle();

    default String getString(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(name);
    }
}
