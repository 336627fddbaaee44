package adapter;

import android.widget.TextView;

/**
 * Binding adapter for android:text, as data binding's TextViewBindingAdapter.setText.
 */
public class TextViewBindings {
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
