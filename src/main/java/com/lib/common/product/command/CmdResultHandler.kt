/*
 * Turns the result of a consumable-reset command into a LiveEventBus event. The data-point id is
 * mapped back to its code and checked against the consumable reset code sets, and a success or
 * failure event is posted.
 */
package com.lib.common.product.command

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.product.device.DeviceManager
import com.lib.common.product.device.DpCodeConstants

import kotlin.jvm.JvmStatic

class CmdResultHandler {
    companion object {

        @JvmStatic
        fun resetConsumableProcess(dpId: String, result: Boolean) {
            // A match in any of the five code sets leads to the same hint, and a code found in
            // none of them posts nothing.
            val dpCode = DeviceManager.getInstance().getCode(dpId)
            if (DpCodeConstants.FILTER_RESET_ARRAY.contains(dpCode)) {
                resetConsumableHint(result)
            } else if (DpCodeConstants.EDGE_BRUSH_RESET_ARRAY.contains(dpCode)) {
                resetConsumableHint(result)
            } else if (DpCodeConstants.ROLL_BRUSH_RESET_ARRAY.contains(dpCode)) {
                resetConsumableHint(result)
            } else if (DpCodeConstants.MOP_RESET_ARRAY.contains(dpCode)) {
                resetConsumableHint(result)
            } else if (DpCodeConstants.MATERIAL_RESET_ARRAY.contains(dpCode)) {
                resetConsumableHint(result)
            }
        }


        private fun resetConsumableHint(result: Boolean) {
            if (result) {
                // Listeners tell success from failure by the event key alone.
                LiveEventBus.get("reset_consumable_success", String::class.java).post("")
            } else {
                LiveEventBus.get("reset_consumable_failed", String::class.java).post("")
            }
        }
    }
}
