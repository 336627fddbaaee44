// Binding adapter for android:text, as data binding's TextViewBindingAdapter.setText.
package adapter;

import android.widget.TextView;

public class TextViewBindings {
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
