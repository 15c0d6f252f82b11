/*
 * One selector slot: imgType chooses how the row is shown, and imgPath gives the file to load.
 */
package com.lib.common.image.selector

class ImgSelectBean {

    var imgType = -1
    var imgPath = ""
    var imgUrl = ""

    constructor(imgType: Int) {
        this.imgType = imgType
    }

    constructor(imgPath: String, imgType: Int) {
        this.imgPath = imgPath
        this.imgType = imgType
    }
}
