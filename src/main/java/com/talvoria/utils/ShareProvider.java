/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.talvoria.utils;

import androidx.core.content.FileProvider;

public class ShareProvider extends FileProvider {


}
