/*
 * Normalizes an evaluation option state to a 0/1 flag and forwards it to ServingOmegaUtil.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate

import com.peltelin.driver.order_serving.ServingOmegaUtil
import kotlin.jvm.JvmStatic

/**
 *
 * @description 评价工具类
 *
 */
class EvaluateUtil {

    companion object {

        /**
         * 设置选项状态
         */
        @JvmStatic
        fun setOptionState(option_state: Int) {
            // Only 1 maps to 1; for example, 2 or -1 both become 0.
            val value = if (option_state == 1) 1 else 0
            ServingOmegaUtil.setOptionState(value)
        }
    }
}
