package payment;

import java.io.Serializable;

/**
 * A pay method's small tag in an intercept card (InterceptCustomModel.smallTagInfo).
 */
public class PayStatusInfo implements Serializable {
}
