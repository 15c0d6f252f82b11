/*
 * Six remote-control commands: four directions, STOP and EXIT.
 */
package com.lib.common.product.device

enum class Remote {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    STOP,
    EXIT,
}
