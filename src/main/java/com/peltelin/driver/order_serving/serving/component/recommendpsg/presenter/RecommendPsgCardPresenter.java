package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter;

/**
 * The presenter that IRecommendPsgCardView is bound to (bindPresenter); no file calls a member of it
 * yet.
 */
public class RecommendPsgCardPresenter {
}
