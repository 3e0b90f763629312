/*
 * Declares a final class with no fields or methods.
 */
package com.belretra.util;

public final class JSONHelper {
}
