/*
 * Holds typed references to the views of a marker layout resource: a LinearLayout at the root, a
 * TextView and an ImageView. inflate builds the view tree and passes it to bind, which looks up
 * the two children by id. bind fails with the resource name of the first id it cannot find. The
 * top LinearLayout is stored both as the binding's root view and in the root field.
 */
package obdazo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.map.R;

public final class XTypeMarkerNormalLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView markerImg;

    @NonNull
    public final LinearLayout root;

    public XTypeMarkerNormalLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
                    @NonNull ImageView markerImg, @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.content = content;
        this.markerImg = markerImg;
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XTypeMarkerNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XTypeMarkerNormalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            parent, boolean attachToParent) {
        // The layout is inflated without attaching it, then added by hand. When attachToParent is
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.x_type_marker_normal_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout; otherwise the cast below throws ClassCastException once
     * both child lookups have succeeded.
     */
    @NonNull
    public static XTypeMarkerNormalLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labelled block jumps to the error path, with id still holding the
        // resource id that was not found.
        missingId:
        {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.marker_img;
            ImageView markerImg = ViewBindings.findChildViewById(rootView, id);
            if (markerImg == null) {
                break missingId;
            }

            // The root layout is both the binding's root view and its "root" view.
            LinearLayout root = (LinearLayout) rootView;
            return new XTypeMarkerNormalLayoutBinding(root, content, markerImg, root);
        }
        // The exception message names the missing view by its full resource name, not its numeric
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
