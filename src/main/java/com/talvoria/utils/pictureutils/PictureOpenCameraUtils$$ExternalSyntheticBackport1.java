/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.talvoria.utils.pictureutils;

public final class PictureOpenCameraUtils$$ExternalSyntheticBackport1 {}
