/*
 * Declares an empty final class R with no fields or nested types.
 */
package com.welrolio.groupurchasing;

public final class R {
}
