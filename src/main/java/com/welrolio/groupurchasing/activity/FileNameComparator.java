/*
 * Orders File objects by name with case-sensitive String.compareTo, so "B.txt" sorts before
 * "a.txt"; a non-File argument throws ClassCastException.
 */
package com.welrolio.groupurchasing.activity;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements java.util.Comparator {

    @Override
    public final int compare(Object obj, Object other) {
        File file = (File) obj;
        File otherFile = (File) other;
        return file.getName().compareTo(otherFile.getName());
    }

}
