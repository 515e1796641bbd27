/*
 * Gives typed access to the views of the metamap_fragment_document_hint layout. Callers either
 * call inflate, which builds the tree and passes its root to bind, or call bind on a tree they
 * built themselves. bind looks up fourteen required children by id in a fixed order and hands
 * them, with the root, to the private constructor. Every instance therefore holds non-null final
 * references that never change, and an absent id stops construction with a NullPointerException
 * naming it.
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
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class MetamapFragmentDocumentHintBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivDocumentImage;
    /**
     * The start, middle and end images are looked up separately from ivDocumentImage and each is
     * required, so a layout without any one of them fails bind.
     */
    public final ImageView ivTwoSidedDocumentStartImage;
    public final ImageView ivTwoSidedDocumentMiddleImage;
    public final ImageView ivTwoSidedDocumentEndImage;
    public final ProgressBar pbDocumentImage;
    public final TextView tvSideLabel;
    public final TextView tvDocumentTitle;
    public final TextView tvDocumentSubtitle;
    public final TextView tvDocumentDescription;
    public final Button btnActionPrimary;
    /**
     * The lookup result is assigned to this declared type in bind, so a view with this id that is
     * not a MetamapIconButton throws ClassCastException there instead of yielding null.
     */
    public final MetamapIconButton btnActionSecondary;
    public final ProgressBar pbLoading;
    public final TextView utvSkip;
    public final TextView utvOmit;

    /**
     * Private, so bind is the only way to build an instance, and it calls this only after every
     * lookup succeeded.
     */
    private MetamapFragmentDocumentHintBinding(LinearLayout rootView, ImageView ivDocumentImage, ImageView ivTwoSidedDocumentStartImage, ImageView ivTwoSidedDocumentMiddleImage, ImageView ivTwoSidedDocumentEndImage, ProgressBar pbDocumentImage, TextView tvSideLabel, TextView tvDocumentTitle, TextView tvDocumentSubtitle, TextView tvDocumentDescription, Button btnActionPrimary, MetamapIconButton btnActionSecondary, ProgressBar pbLoading, TextView utvSkip, TextView utvOmit) {
        this.rootView = rootView;
        this.ivDocumentImage = ivDocumentImage;
        this.ivTwoSidedDocumentStartImage = ivTwoSidedDocumentStartImage;
        this.ivTwoSidedDocumentMiddleImage = ivTwoSidedDocumentMiddleImage;
        this.ivTwoSidedDocumentEndImage = ivTwoSidedDocumentEndImage;
        this.pbDocumentImage = pbDocumentImage;
        this.tvSideLabel = tvSideLabel;
        this.tvDocumentTitle = tvDocumentTitle;
        this.tvDocumentSubtitle = tvDocumentSubtitle;
        this.tvDocumentDescription = tvDocumentDescription;
        this.btnActionPrimary = btnActionPrimary;
        this.btnActionSecondary = btnActionSecondary;
        this.pbLoading = pbLoading;
        this.utvSkip = utvSkip;
        this.utvOmit = utvOmit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MetamapFragmentDocumentHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because the root is added to it with
     * addView; with false, parent may be null.
     */
    public static MetamapFragmentDocumentHintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout parameters while this call still returns the
        // layout root, so bind receives that root and not parent; attaching is done on the next
        // line.
        View root = inflater.inflate(R.layout.metamap_fragment_document_hint, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MetamapFragmentDocumentHintBinding bind(View rootView) {
        int id;
        // Any break out of this labelled block skips the return and falls through to the error
        // code below, which reads id to report the failing view.
        missingId: {
            // Each id is stored before its lookup, so after a break it still holds the one that
            // came back null.
            id = R.id.ivDocumentImage;
            ImageView ivDocumentImage = ViewBindings.findChildViewById(rootView, id);
            if (ivDocumentImage == null) break missingId;
            id = R.id.ivTwoSidedDocumentStartImage;
            ImageView ivTwoSidedDocumentStartImage = ViewBindings.findChildViewById(rootView, id);
            if (ivTwoSidedDocumentStartImage == null) break missingId;
            id = R.id.ivTwoSidedDocumentMiddleImage;
            ImageView ivTwoSidedDocumentMiddleImage = ViewBindings.findChildViewById(rootView, id);
            if (ivTwoSidedDocumentMiddleImage == null) break missingId;
            id = R.id.ivTwoSidedDocumentEndImage;
            ImageView ivTwoSidedDocumentEndImage = ViewBindings.findChildViewById(rootView, id);
            if (ivTwoSidedDocumentEndImage == null) break missingId;
            id = R.id.pbDocumentImage;
            ProgressBar pbDocumentImage = ViewBindings.findChildViewById(rootView, id);
            if (pbDocumentImage == null) break missingId;
            id = R.id.tvSideLabel;
            TextView tvSideLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSideLabel == null) break missingId;
            id = R.id.tvDocumentTitle;
            TextView tvDocumentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDocumentTitle == null) break missingId;
            id = R.id.tvDocumentSubtitle;
            TextView tvDocumentSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDocumentSubtitle == null) break missingId;
            id = R.id.tvDocumentDescription;
            TextView tvDocumentDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDocumentDescription == null) break missingId;
            id = R.id.btnActionPrimary;
            Button btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnActionPrimary == null) break missingId;
            id = R.id.btnActionSecondary;
            MetamapIconButton btnActionSecondary = ViewBindings.findChildViewById(rootView, id);
            if (btnActionSecondary == null) break missingId;
            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) break missingId;
            id = R.id.utvSkip;
            TextView utvSkip = ViewBindings.findChildViewById(rootView, id);
            if (utvSkip == null) break missingId;
            id = R.id.utvOmit;
            TextView utvOmit = ViewBindings.findChildViewById(rootView, id);
            if (utvOmit == null) break missingId;
            // The root passed in must be a LinearLayout; any other type throws ClassCastException
            // here, after all the lookups have passed.
            return new MetamapFragmentDocumentHintBinding((LinearLayout) rootView, ivDocumentImage, ivTwoSidedDocumentStartImage, ivTwoSidedDocumentMiddleImage, ivTwoSidedDocumentEndImage, pbDocumentImage, tvSideLabel, tvDocumentTitle, tvDocumentSubtitle, tvDocumentDescription, btnActionPrimary, btnActionSecondary, pbLoading, utvSkip, utvOmit);
        }
        // Example: if tvSideLabel is the first null result, the block breaks with id equal to
        // R.id.tvSideLabel, getResourceName turns it into its full package:type/entry name, and
        // the message is "Missing required view with ID: " followed by that name; the views after
        // it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
