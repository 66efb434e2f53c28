package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter;

/**
 * The presenter that IRecommendPsgView is handed (setPresenter); no file calls a member of it.
 */
public class RecommendPsgPresenter {
}
