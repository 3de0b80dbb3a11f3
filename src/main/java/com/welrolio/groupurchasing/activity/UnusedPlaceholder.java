/*
 * Empty package-private class with no members or behaviour.
 */
package com.welrolio.groupurchasing.activity;

final class UnusedPlaceholder {
}
