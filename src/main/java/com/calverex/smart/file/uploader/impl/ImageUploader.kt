/*
 * Uploads files tagged with the image content type, passing FileUploader a default delay of 2f and
 * at most 5 polls.
 */
package com.calverex.smart.file.uploader.impl

import java.io.File

class ImageUploader(bizType: String, file: File, private val imageDelayTime: Float = 2f, private val imagePollMaxCount: Int = 5): FileUploader(bizType, file, imageDelayTime, imagePollMaxCount) {

    override fun getContentType() = "image"
}
