/*
 * Uploads files tagged as video content, building FileUploader from only the business type and
 * file.
 */
package com.calverex.smart.file.uploader.impl

import java.io.File

class VideoUploader(bizType: String, file: File): FileUploader(bizType, file) {

    override fun getContentType() = "video"
}
