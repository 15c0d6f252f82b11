/*
 * Holds one banner item: an image given either as a resource id or as a URL, plus a click URL, a
 * title and a view type.
 */
package com.lib.common.banner

class BannerData {

    var imageRes: Int? = null

    var imageUrl: String? = null

    var clickUrl: String? = null

    var title: String? = null

    var viewType = 0

    /**
     * The two constructors differ only in the image source, and the image field a constructor does
     * not set stays null.
     */
    constructor(imageRes: Int?, clickUrl: String?, title: String?, viewType: Int) {
        this.imageRes = imageRes
        this.clickUrl = clickUrl
        this.title = title
        this.viewType = viewType
    }

    constructor(imageUrl: String?, clickUrl: String?, title: String?, viewType: Int) {
        this.imageUrl = imageUrl
        this.clickUrl = clickUrl
        this.title = title
        this.viewType = viewType
    }

    /**
     * The click URL is left out of this text.
     */
    override fun toString(): String {
        return ("BannerData："
                + "{imageRes:" + imageRes
                + ",imageUrl:" + imageUrl
                + ",title:" + title
                + ",viewType:" + viewType
                + "}")
    }
}
