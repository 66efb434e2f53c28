package dorvonix.base;

/**
 * The guide screen ({@code app.jalnovel.guide.GuideView}, beside the BaseListener that
 * GuideListener extends) under the name the detection module's GuideListener takes.
 */
public interface GuideView extends app.jalnovel.guide.GuideView {
}
