// Stand-in for lzy ImagePicker 0.6 (com.lzy.imagepicker, not served by any registry):
// holds the shape of the crop frame. The stand-in picker crops in code (see ImageGridActivity),
// so no crop view is needed; only the Style type is.
package com.lzy.imagepicker.view;

public final class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
