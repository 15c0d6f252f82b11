/*
 * Callback for a preview to report deletion of the item at a position.
 */
package com.lib.common.image.selector

interface IPreviewImg {
    fun onPreviewDelete(position: Int)
}
