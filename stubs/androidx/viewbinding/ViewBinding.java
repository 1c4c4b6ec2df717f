// Stands in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which is not served.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding class generated for a layout: it hands out the layout's root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
