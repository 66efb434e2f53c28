package com.peltelin.driver.order_serving.serving.component.recommendpsg.model;

/**
 * What the recommended-passenger card's popup shows (IRecommendPsgCardView.showPopup); no file reads
 * a field of it yet.
 */
public class RecommendPsgPopupViewBean {
}
