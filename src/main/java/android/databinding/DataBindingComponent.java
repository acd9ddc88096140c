package android.databinding;

/**
 * The component handed to every binding. The app's binding adapters are all static, so it has no
 * adapter getters to declare.
 */
public interface DataBindingComponent {
}
