// Stand-in for AndroidX data binding's DataBindingComponent: written from this app's callers.
package androidx.databinding;

public interface DataBindingComponent {
}
