package androidx.databinding;

/** The binding adapters' component, as the data-binding compiler writes it for the app: none have instance state here. */
public interface DataBindingComponent {
}
