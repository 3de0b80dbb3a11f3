// Stand-in for the Alipay security SDK's CpuDirFilter: keeps the per-core folders cpu0, cpu1...
package com.alipay.mobilesecuritysdk.deviceID;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

class CpuDirFilter implements FileFilter {
    private static final Pattern CPU = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File file) {
        return CPU.matcher(file.getName()).matches();
    }
}
