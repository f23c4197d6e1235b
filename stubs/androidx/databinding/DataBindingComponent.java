// Stand-in for the data-binding runtime's DataBindingComponent (the runtime is not served): the
// component handed through inflation to each binding; this app sets no binding adapters on it.
package androidx.databinding;

public interface DataBindingComponent {
}
