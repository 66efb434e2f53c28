package result;

/**
 * The result of an eID check handed to app.eid.guide.GuideCallback.
 * No built reader of it calls a member: the type only carries the result to its callback.
 */
public class EidResult {
}
