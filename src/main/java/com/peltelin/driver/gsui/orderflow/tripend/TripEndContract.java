/*
 * Groups three interfaces for the trip end screen. The presenter is handed over through
 * View.setPresenter; showTitle takes click listeners for back and more; showBody takes a scene
 * with a non-null TripEndInfo; BodyView shows a heading with lines.
 */
package com.peltelin.driver.gsui.orderflow.tripend;

import android.view.View;

import androidx.annotation.NonNull;

import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;

import java.util.List;

/**
 * The trip end screen (view.TripEndActivity), its presenter, which loads the order's final detail,
 * and the body that shows either the trip's details or its cancellation.
 */
public interface TripEndContract {

    interface View {
        void setPresenter(Presenter presenter);

        /**
         * android.view.View is written out in full because the nested View interface hides the
         * imported name inside this contract.
         */
        void showTitle(String title, android.view.View.OnClickListener backListener,
                       android.view.View.OnClickListener moreListener);

        void showBody(int scene, @NonNull TripEndInfo tripEndInfo);
    }

    interface Presenter {
        /** Scenes of order_serving.tripend.Scene: history detail, trip end, cancelled. */
        boolean isValidScene(int scene);

        void load(String oid, int scene);

        /** Whether the presenter takes the back press (the screen then stays). */
        boolean handleBack();

        /**
         * Both Presenter and BodyView declare release, so each one has to be freed on its own.
         */
        void release();

        /**
         * A payment for the shown order arrived (ACTION_GET_PAYMENT, seen by the body's
         * TripEndDetailPresenterPaymentReceiver): the detail is loaded again for the asked scene, and a pay
         * type text comes as a toast unless the payment status is 1.
         */
        void onPaymentReceived(android.content.Intent intent);
    }

    interface BodyView {
        /** A heading and one line each for what the body lists. */
        void showInfo(String title, List<String> lines);

        void release();
    }
}
