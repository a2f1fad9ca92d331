/*
 * Subclasses the AndroidX FileProvider without changes, inheriting all its behavior.
 */
package com.quavivo.app.fileprovider;

import androidx.core.content.FileProvider;

public class FilesProvider extends FileProvider {
}
