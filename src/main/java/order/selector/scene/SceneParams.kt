/*
 * Immutable holder that pairs a request scene with an operation type; both must be non-null.
 */
package order.selector.scene

import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.constants.RequestScene

class SceneParams (
        val requestScene: RequestScene,
        val operationType: OperationType
)
