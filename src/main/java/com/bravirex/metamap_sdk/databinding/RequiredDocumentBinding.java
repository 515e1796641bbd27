/*
 * Binds the required-document layout's RecyclerView and primary button in the same way as the
 * phone binding: inflate builds the view tree unattached, optionally adds it to the parent, and
 * then bind looks up both children by id. If a child is missing, bind throws a
 * NullPointerException naming that id's resource name, and the root is cast to LinearLayout.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravirex.metamap_sdk.R;

public final class RequiredDocumentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final Button btnActionPrimary;

    private RequiredDocumentBinding(LinearLayout rootView, RecyclerView recyclerView, Button btnActionPrimary) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.btnActionPrimary = btnActionPrimary;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RequiredDocumentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RequiredDocumentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied after inflating, so the binding's root is always the inflated
        // layout.
        View root = inflater.inflate(R.layout.metamap_fragment_required_document, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RequiredDocumentBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so on a break it names the first view not found;
        // recyclerView is checked before btnActionPrimary.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.btnActionPrimary;
            Button btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnActionPrimary == null) break missingId;
            return new RequiredDocumentBinding((LinearLayout) rootView, recyclerView, btnActionPrimary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
