/*
 * Wraps the metamap_fragment_sign_notepad layout, whose LinearLayout root holds a SignaturePad
 * from sdk_components, a TextView, a ProgressBar and two Buttons. inflate builds the tree and
 * hands its root to bind, which checks the five children in declaration order. The result is an
 * immutable holder, so the SignaturePad in signaturePad is the instance in that inflated tree.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.SignaturePad;

/**
 * The field types must match the classes in the layout. For example, if the signaturePad element
 * is not a SignaturePad, the typed assignment in bind fails with ClassCastException.
 */
public final class MetamapFragmentSignNotepadBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SignaturePad signaturePad;
    public final TextView placeholder;
    public final ProgressBar loadingView;
    public final Button clearButton;
    public final Button uploadButton;

    private MetamapFragmentSignNotepadBinding(LinearLayout rootView, SignaturePad signaturePad, TextView placeholder, ProgressBar loadingView, Button clearButton, Button uploadButton) {
        this.rootView = rootView;
        this.signaturePad = signaturePad;
        this.placeholder = placeholder;
        this.loadingView = loadingView;
        this.clearButton = clearButton;
        this.uploadButton = uploadButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentSignNotepadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with false and calling addView separately gives both paths the same bind step.
     * attachToParent true with a null parent throws NullPointerException.
     */
    public static MetamapFragmentSignNotepadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_sign_notepad, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentSignNotepadBinding bind(View rootView) {
        int id;
        // The first failed lookup ends the block with id set to that view. For example, if
        // placeholder and uploadButton are both absent, signaturePad succeeds, placeholder breaks
        // out, and only placeholder is reported.
        missingId: {
            id = R.id.signaturePad;
            SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
            if (signaturePad == null) break missingId;
            id = R.id.placeholder;
            TextView placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) break missingId;
            id = R.id.loadingView;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.clearButton;
            Button clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) break missingId;
            id = R.id.uploadButton;
            Button uploadButton = ViewBindings.findChildViewById(rootView, id);
            if (uploadButton == null) break missingId;
            // Reached only with all five children non-null. The root must be a LinearLayout.
            return new MetamapFragmentSignNotepadBinding((LinearLayout) rootView, signaturePad, placeholder, loadingView, clearButton, uploadButton);
        }
        // Turns the failing id into a resource name so the exception points at the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
