/*
 * Wraps the metamap_fragment_select_country layout, whose LinearLayout root holds an ImageView,
 * three TextViews, a ProgressBar and a Button. inflate creates the tree and always finishes
 * through bind. bind looks up all seven children in a fixed order and refuses to build a holder
 * unless every one is present. The resulting object is immutable, so it stays tied to the one view
 * tree it was bound to.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

/**
 * Each public field refers to a child of rootView, so they are valid only while that tree is the
 * one on screen. A new inflate yields a new holder rather than updating this one.
 */
public final class MetamapFragmentSelectCountryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivMain;
    public final TextView tvTitle;
    public final TextView tvCountry;
    public final TextView tvRegion;
    public final ProgressBar pbProgress;
    public final Button btnNext;
    public final TextView utvSkip;

    private MetamapFragmentSelectCountryBinding(LinearLayout rootView, ImageView ivMain, TextView tvTitle, TextView tvCountry, TextView tvRegion, ProgressBar pbProgress, Button btnNext, TextView utvSkip) {
        this.rootView = rootView;
        this.ivMain = ivMain;
        this.tvTitle = tvTitle;
        this.tvCountry = tvCountry;
        this.tvRegion = tvRegion;
        this.pbProgress = pbProgress;
        this.btnNext = btnNext;
        this.utvSkip = utvSkip;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container, and the caller must attach
     * it.
     */
    public static MetamapFragmentSelectCountryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater and calling addView separately lets both paths share bind. If
     * attachToParent is true and parent is null, addView throws before bind runs.
     */
    public static MetamapFragmentSelectCountryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.metamap_fragment_select_country, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentSelectCountryBinding bind(View rootView) {
        int id;
        // The seven lookups run in field order, and the first miss stops the rest. For example, if
        // only pbProgress and utvSkip are absent, the loop stops at pbProgress, and that is the id
        // reported.
        missingId: {
            id = R.id.ivMain;
            ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
            if (ivMain == null) break missingId;
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tvCountry;
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) break missingId;
            id = R.id.tvRegion;
            TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
            if (tvRegion == null) break missingId;
            id = R.id.pbProgress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbProgress == null) break missingId;
            id = R.id.btnNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) break missingId;
            id = R.id.utvSkip;
            TextView utvSkip = ViewBindings.findChildViewById(rootView, id);
            if (utvSkip == null) break missingId;
            // Reached only when all seven lookups returned non-null, so no field of the holder is
            // ever null. The root must be a LinearLayout or the cast throws.
            return new MetamapFragmentSelectCountryBinding((LinearLayout) rootView, ivMain, tvTitle, tvCountry, tvRegion, pbProgress, btnNext, utvSkip);
        }
        // id still holds the value set just before the failed lookup, which is why it is declared
        // outside the labelled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
