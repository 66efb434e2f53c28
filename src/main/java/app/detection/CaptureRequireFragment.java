/*
 * Shows a capture requirement page inside the host activity. newInstance stores an image source, a
 * title, a content string and a gif id as arguments, and onCreateView reads them back to fill one
 * image and two text views. A close button removes the fragment, and the back key is consumed so
 * it cannot leave the page. If the host activity implements CaptureListener, it is registered once
 * the activity is created and released when the view is destroyed.
 */
package app.detection;

import f00.FragmentUtils;
import util.TextFormatter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.security.ocr.R;

import imageloader.ImageLoader;
import capture.CaptureListener;

public class CaptureRequireFragment
    extends Fragment {

    /**
     * Set only when the host activity implements CaptureListener; otherwise it stays null, which
     * onDestroyView checks before calling release.
     */
    public CaptureListener listener;

    /**
     * The arguments are the only way data reaches onCreateView, so instances should come from
     * here; one built with the plain constructor has no arguments and reading them in onCreateView
     * would fail. A gif of 0 means img is used as the image source.
     */
    public static CaptureRequireFragment newInstance(final String img,
        final String reqTitle, final String reqContent, final int gif) {
        Bundle bundle = new Bundle();
        bundle.putString("img", img);
        bundle.putString("reqTitle", reqTitle);
        bundle.putString("reqContent", reqContent);
        bundle.putInt("gif", gif);

        CaptureRequireFragment captureFragment = new CaptureRequireFragment();
        captureFragment.setArguments(bundle);
        return captureFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        // The register here is balanced by the release in onDestroyView; with a host that does not
        // implement the interface, neither call happens.
        if (activity instanceof CaptureListener) {
            listener = (CaptureListener) activity;
            listener.register();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity();
        View backLayout = inflater
            .inflate(R.layout.jalnovel_shannon_capture_require, container, false);

        Bundle bundle = getArguments();
        ImageView imageView = backLayout
            .findViewById(R.id.capture_require_image);
        String img = bundle.getString("img");

        // A non-zero gif takes priority and img is ignored. For example, gif 0 with img "a.png"
        // loads the string, while any other gif value loads from that int.
        int gif = bundle.getInt("gif");
        if (gif == 0) {
            ImageLoader.from(getActivity()).setSource(img).into(imageView);
        } else {
            ImageLoader.from(getActivity()).setSource(gif).into(imageView);
        }

        ((TextView) backLayout
            .findViewById(R.id.shannon_capture_require_info_title))
            .setText(bundle.getString("reqTitle"));

        ((TextView) backLayout
            .findViewById(R.id.shannon_capture_require_info_content))
            .setText(TextFormatter.format(bundle.getString("reqContent")));

        backLayout.findViewById(R.id.capture_require_close)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentUtils.closeFragment(CaptureRequireFragment.this);
                }
            });

        // Key events go to the focused view, so the layout has to hold focus for the key listener
        // below to see the back key.
        backLayout.requestFocus();
        // Swallow the back key while this page is shown
        backLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                // Keys other than back are not consumed and continue their normal dispatch.
                return false;
            }
        });
        return backLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            listener.release();
        }
    }
}
