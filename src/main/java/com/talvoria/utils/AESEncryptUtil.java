/*
 * Declares an empty AESEncryptUtil class with no fields or methods.
 */
package com.talvoria.utils;

public class AESEncryptUtil {
}
