package com.peltelin.driver.order_serving.serving.component.scenecard.presenter;

import android.content.Context;

import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.scenecard.view.ISceneCardView;

/**
 * The presenter that ISceneCardView is handed (setPresenter); no file calls a member of it yet.
 */
public class SceneCardPresenter extends IPresenter<ISceneCardView> {

    public SceneCardPresenter(Context context) {
        super(context);
    }
}
