package com.peltelin.driver.order_serving.serving.component.scenecard.presenter;

/**
 * The presenter that ISceneCardView is handed (setPresenter); no file calls a member of it.
 */
public class SceneCardPresenter {
}
