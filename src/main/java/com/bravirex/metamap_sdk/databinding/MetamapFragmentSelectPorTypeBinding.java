/*
 * Wraps the metamap_fragment_select_por_type layout, whose LinearLayout root holds two TextViews,
 * a Spinner, an ImageView and a Button. inflate builds the tree and hands it to bind, which looks
 * up the five children in declaration order. A holder is built only when all five are found. The
 * caller fills the texts and the Spinner's entries through the public fields and uses getRoot as
 * the content view.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentSelectPorTypeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView previewTitle;
    public final TextView previewCountry;
    public final Spinner spinnerProofOfOptionList;
    public final ImageView fieldIcon;
    public final Button metamapNextButton;

    private MetamapFragmentSelectPorTypeBinding(LinearLayout rootView, TextView previewTitle, TextView previewCountry, Spinner spinnerProofOfOptionList, ImageView fieldIcon, Button metamapNextButton) {
        this.rootView = rootView;
        this.previewTitle = previewTitle;
        this.previewCountry = previewCountry;
        this.spinnerProofOfOptionList = spinnerProofOfOptionList;
        this.fieldIcon = fieldIcon;
        this.metamapNextButton = metamapNextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root carries no container layout params until the caller adds it
     * somewhere.
     */
    public static MetamapFragmentSelectPorTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with false and adding separately keeps one code path into bind. When
     * attachToParent is true, parent must be non-null.
     */
    public static MetamapFragmentSelectPorTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_select_por_type, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentSelectPorTypeBinding bind(View rootView) {
        int id;
        // The five checks stop at the first null. For example, if fieldIcon and metamapNextButton
        // are both missing, the first three lookups succeed, the fourth breaks out, and fieldIcon
        // is reported.
        missingId: {
            id = R.id.previewTitle;
            TextView previewTitle = ViewBindings.findChildViewById(rootView, id);
            if (previewTitle == null) break missingId;
            id = R.id.previewCountry;
            TextView previewCountry = ViewBindings.findChildViewById(rootView, id);
            if (previewCountry == null) break missingId;
            id = R.id.spinnerProofOfOptionList;
            Spinner spinnerProofOfOptionList = ViewBindings.findChildViewById(rootView, id);
            if (spinnerProofOfOptionList == null) break missingId;
            id = R.id.fieldIcon;
            ImageView fieldIcon = ViewBindings.findChildViewById(rootView, id);
            if (fieldIcon == null) break missingId;
            id = R.id.metamapNextButton;
            Button metamapNextButton = ViewBindings.findChildViewById(rootView, id);
            if (metamapNextButton == null) break missingId;
            // Only reached with all five views present, so the holder never carries a null child.
            // A root other than LinearLayout throws ClassCastException.
            return new MetamapFragmentSelectPorTypeBinding((LinearLayout) rootView, previewTitle, previewCountry, spinnerProofOfOptionList, fieldIcon, metamapNextButton);
        }
        // id holds the last value assigned before the break, which is the one lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
