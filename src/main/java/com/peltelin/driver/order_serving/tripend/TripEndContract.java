/*
 * Declares the presenter and view contracts for the trip-end screen. TripEndPresenter and
 * TripEndView form the top-level pair, while DetailView and CancelView are sub-views that both
 * talk to a DetailPresenter. Sub-presenters reach the top-level presenter through getParent, which
 * exposes the current scene and trip-end info. SubView adds createView, which builds the view
 * inside a given container, plus resume and pause hooks alongside BaseView.
 */
package com.peltelin.driver.order_serving.tripend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.order_serving.serving.view.BaseView;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

public interface TripEndContract {

    /**
     * View for a canceled trip; it receives the detail together with a scene code so the same data
     * can be shown for different cases.
     */
    interface CancelView extends SubView<DetailPresenter> {
        void showDetailWithScene(TripEndDetail detail, int scene);
        void showCancelDetail(@NonNull TripEndDetail detail);
        void showMessage(String msg1, String msg2);
        void showErrorMessage(String msg);
        void showToast(String msg);
    }

    /**
     * Click and retry callbacks shared by both sub-views; getParent gives access to scene and trip
     * info.
     */
    interface DetailPresenter extends TripEndSubPresenter {
        void onCallClick();
        void onDetailClick();
        void onHelpClick();
        void onPayClick();
        void onInvoiceClick();
        void onRateClick();
        void onShareClick();
        void onFeedbackClick();
        void onRetry();
    }

    interface DetailView extends SubView<DetailPresenter> {
        void showSceneLabel(int scene);
        void showMessage(String msg1, String msg2);
        void showErrorMessage(String msg);
        void showToast(String msg);
        void showDetail(@NonNull TripEndDetail detail);
        void showPayInfo(TripEndDetail detail);
    }

    /**
     * Owns the current scene, the page title and the trip-end info that the sub-presenters read.
     */
    interface TripEndPresenter {
        boolean canShowDetail();
        boolean isSceneSupported(int scene);
        /**
         * The scene is passed with the title and label so the dialog can be tied to a specific
         * scene code.
         */
        void showDialog(@NonNull String title, final int scene, String label);
        String getPageTitle();
        int getSceneCode();
        @NonNull TripEndInfo getTripEndInfo();
        void setScene(final int scene);
        int getScene();
        void onCreate();
        void onDestroy();
    }

    interface TripEndView extends BaseView<TripEndPresenter> {
        void showTripEnd(int scene, @NonNull TripEndInfo tripEndInfo);
        void showConfirm(String msg, View.OnClickListener onClickListener, View.OnClickListener onClickListener2);
    }

    interface TripEndSubPresenter {
        TripEndPresenter getParent();
        void onCreate();
        void onDestroy();
    }

    /**
     * Sub-views are created into a caller-supplied container rather than owning a layout of their
     * own.
     */
    interface SubView<T> extends BaseView<T> {
        void onResume();
        RawActivity getActivity();
        void createView(LayoutInflater inflater, @NonNull ViewGroup container);
        void onPause();
    }
}
