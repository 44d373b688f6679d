// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, served by no registry here).
package androidx.databinding;

public interface DataBindingComponent {
}
