/*
 * Builds the person-center screen. The view's background is a top-to-bottom gradient from the
 * theme color, passed through withAlpha with 0.12f, to white. Once the activity exists, a
 * RecyclerView is bound to a PersonCenterAdapter and a PersonCenterModelImpl is created, whose
 * results come back through a PersonCenterCallback that holds this fragment. The adapter,
 * modifyInfoUrl and dismissDialogs are package-private, so code in this package can reach them
 * through the fragment.
 */
package com.peltelin.driver.gsui.main.personcenter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.view.DialogManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.didi.sdk.foundation.tools.DrawableUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.personcenter.adapter.PersonCenterAdapter;
import com.peltelin.driver.gsui.main.personcenter.model.data.PersonCenterModel;
import com.peltelin.driver.gsui.main.personcenter.model.data.PersonCenterModelImpl;
import com.peltelin.driver.gsui.main.personcenter.router.DriverInfoNavigator;

public class PersonCenterFragment extends Fragment {

    private RecyclerView recyclerView;
    PersonCenterAdapter adapter;
    private PersonCenterModel model;
    /**
     * Handed to the driver-info navigator on open. No code in this class assigns it, so it stays
     * null until code in the package sets it.
     */
    String modifyInfoUrl;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // The view is kept in rootView so onActivityCreated can look up the list inside it.
        rootView = inflater.inflate(R.layout.person_center_fragment, container, false);
        applyBackground(rootView);
        return rootView;
    }

    private void applyBackground(View root) {
        int primary = AppInfoService.getInstance().getThemeColor();
        // The top stop is the theme color with alpha factor 0.12f applied, over an opaque white
        // bottom stop.
        int topColor = com.didi.sdk.business.core.hotmap.util.ColorUtils.withAlpha(primary, 0.12f);
        int bottomColor = Color.WHITE;
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        root.setBackground(DrawableUtils.applyGradient(bg, topColor, bottomColor,
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initRecyclerView runs first, so adapter is already assigned when initModel registers the
        // callback that receives the model's results.
        initRecyclerView();
        initModel();
    }

    private void initRecyclerView() {
        // rootView was set in onCreateView, which runs before onActivityCreated, so it is non-null
        // here.
        recyclerView = rootView.findViewById(R.id.person_center_recyclerview);
        new PersonCenterClickHandler(getActivity(),
                () -> openDriverInfoPage());
        adapter = new PersonCenterAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void openDriverInfoPage() {
        // getActivity() is null if the fragment has been detached by the time this runs.
        DriverInfoNavigator.getInstance().openDriverInfo(getActivity(), modifyInfoUrl);
    }

    private void initModel() {
        model = new PersonCenterModelImpl();
        preloadDialog();
        // Results are delivered through PersonCenterCallback, which keeps a reference to this
        // fragment.
        model.setCallback(new PersonCenterCallback(this));
    }

    private void preloadDialog() {
        // The app's DialogManager (business.view) shows dialogs on demand and holds nothing to
        // preload; the instance is taken here so it is ready when the model reports back.
        DialogManager.getInstance();
    }

    final void dismissDialogs() {
        // DialogManager.show puts the dialogs on the screen's fragment manager: close those.
        FragmentActivity activity = getActivity();
        // When the fragment is detached there is nothing to dismiss. After the state is saved,
        // dismiss() would commit a fragment transaction and throw IllegalStateException, so both
        // cases return early.
        if (activity == null || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // Every DialogFragment in the activity's fragment manager is dismissed, including ones not
        // shown from this fragment.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismiss();
            }
        }
    }
}
