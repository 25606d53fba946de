// Stand-in for androidx.databinding.DataBindingComponent (data binding's runtime AAR, not served
// here): the per-binding provider of instance binding adapters. The app's bindings only pass it
// on (always null here), so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
