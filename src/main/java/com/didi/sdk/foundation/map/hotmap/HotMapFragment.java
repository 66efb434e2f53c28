/*
 * onViewCreated finds the guide, empty and list views, wires refresh, makes a HotMapPresenter and
 * runs the first refresh. Each refresh sends two requests whose answers come back in any order,
 * through onHotMapLoaded and onRecommendLoaded, and each answer redraws only its own part of the
 * page. onDestroyView unhooks the listener, and a new view gets a new presenter.
 */
package com.didi.sdk.foundation.map.hotmap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.core.hotmap.HotMapView;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.foundation.map.R;

import java.util.ArrayList;
import java.util.List;

import app.heatmap.HotMapPresenter;
import hotmap.MapOmegaUtilV2;

/**
 * The heat map page of HotMapActivity: asks HotMapPresenter for the heat map around the driver and
 * for the places recommended nearby; shows the busy area to head for (the heat map's dispatch
 * centre) and a card per recommended place (hot tag, distance, feature tags). Refresh asks again.
 */
public class HotMapFragment extends Fragment implements HotMapView, HotMapPresenter.HotMapListener {

    /** The heat map asked for: the distance (m) around the driver and the map's zoom level. */
    static final int DISTANCE = 3000;
    static final double ZOOM = 13;

    HotMapPresenter presenter;
    TextView guideView;
    TextView emptyView;
    LinearLayout recommendList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hotmap, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        guideView = view.findViewById(R.id.hotmap_guide);
        emptyView = view.findViewById(R.id.hotmap_recommend_empty);
        recommendList = view.findViewById(R.id.hotmap_recommend_list);
        // A manual refresh is tracked first, then runs the same requests the page sends on
        // opening.
        view.findViewById(R.id.hotmap_refresh).setOnClickListener(v -> {
            MapOmegaUtilV2.INSTANCE.trackRefreshClick();
            refresh();
        });
        // The fragment is passed twice, as it implements both HotMapView and HotMapListener.
        presenter = new HotMapPresenter(requireActivity(), this, this);
        refresh();
    }

    /**
     * Reads the driver's position anew on each call, and the two requests do not wait for each
     * other.
     */
    void refresh() {
        LocationServiceProvider location = LocationServiceProvider.getInstance();
        presenter.requestHotMap(DISTANCE, ZOOM, location.getLatitude(), location.getLongitude());
        presenter.loadRecommendList();
    }

    @Override
    public void onDestroyView() {
        // Answers that come after the page is gone reach no one.
        presenter.listener = null;
        super.onDestroyView();
    }

    @Override
    public void onRecommendLoaded(@Nullable RecommendListResponse.RecommendData response) {
        // A null response and one without a list both count as empty, e.g. a null response clears
        // the cards and shows the empty text.
        List<RecommendListResponse.Recommend> recommends =
                response == null || response.recommends == null ? new ArrayList<>() : response.recommends;
        // Old cards are removed on each answer, so cards from two answers never pile up.
        recommendList.removeAllViews();
        emptyView.setVisibility(recommends.isEmpty() ? View.VISIBLE : View.GONE);
        if (recommends.isEmpty()) {
            return;
        }
        // Tracked only for a non-empty list: once for the module, once with the count (e.g. 3 for
        // three places), then once per card as it is added.
        MapOmegaUtilV2.INSTANCE.trackRecommendModuleShow();
        MapOmegaUtilV2.INSTANCE.trackRecommendPoiShow(recommends.size());
        for (RecommendListResponse.Recommend recommend : recommends) {
            TextView card = new TextView(requireContext());
            // The padding is in raw pixels, not dp: 12 px top and bottom is 6 dp on a density-2
            // screen.
            card.setPadding(0, 12, 0, 12);
            card.setText(cardText(recommend));
            // Each lambda keeps its own recommend, so a click reports the place on that card.
            card.setOnClickListener(v -> MapOmegaUtilV2.INSTANCE.trackRecommendCardClick(recommend));
            recommendList.addView(card);
            MapOmegaUtilV2.INSTANCE.trackRecommendCardShow(recommend);
        }
    }

    /**
     * Skips a missing or empty hot tag, a null distance and empty tag names. E.g. hot tag "Hot", a
     * distance and tags "Airport" and "" give "Hot · d · Airport", d being hotmap_distance filled
     * with the distance; with nothing present the result is an empty string.
     */
    String cardText(RecommendListResponse.Recommend recommend) {
        List<String> parts = new ArrayList<>();
        if (recommend.hotTag() != null && !TextUtils.isEmpty(recommend.hotTag().text())) {
            parts.add(recommend.hotTag().text());
        }
        if (recommend.distance() != null) {
            parts.add(getString(R.string.hotmap_distance, recommend.distance()));
        }
        if (recommend.featureTags() != null) {
            for (RecommendListResponse.FeatureTag tag : recommend.featureTags()) {
                if (!TextUtils.isEmpty(tag.name())) {
                    parts.add(tag.name());
                }
            }
        }
        return TextUtils.join(" · ", parts);
    }

    @Override
    public void onHotMapLoaded(@Nullable String s, @Nullable XHotMapInfoResponse.XHotMapInfo response) {
        XHotMapInfoResponse.XHotMapInfo.DispCenter center = response == null ? null : response.dispCenter;
        // A null answer, or one without a dispatch centre, hides the guide, so an earlier guide
        // does not outlive a refresh that found none.
        if (center == null) {
            guideView.setVisibility(View.GONE);
            return;
        }
        // hotmap_guide gets distDesc first and etaDesc second.
        guideView.setText(getString(R.string.hotmap_guide, center.distDesc, center.etaDesc));
        guideView.setVisibility(View.VISIBLE);
        // The click listener is replaced on each answer, so a click tracks the latest centre.
        guideView.setOnClickListener(v -> MapOmegaUtilV2.INSTANCE.trackGuideClick(center));
    }
}
