package androidx.databinding;

/**
 * The binding component type that the data-binding runtime and the bindings expect; the build
 * tool would generate it. The app's binding adapters are static, so it has no members.
 */
public interface DataBindingComponent {
}
