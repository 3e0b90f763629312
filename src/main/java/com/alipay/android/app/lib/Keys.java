/*
 * Declares an empty class with no fields or methods.
 */
package com.alipay.android.app.lib;

public class Keys {
}
