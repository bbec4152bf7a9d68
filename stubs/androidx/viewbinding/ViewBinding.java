// Stand-in for AndroidX ViewBinding's ViewBinding interface: written from this app's callers.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
