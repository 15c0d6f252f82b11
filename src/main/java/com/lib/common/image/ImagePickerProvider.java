/*
 * Plain FileProvider subclass; it adds no behavior of its own.
 */
package com.lib.common.image;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
