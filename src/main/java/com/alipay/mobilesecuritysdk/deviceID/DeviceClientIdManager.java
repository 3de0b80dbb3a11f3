/*
 * Produces a client identifier and keeps it encrypted in the private preferences file "apdidc_id".
 * getClientId first decrypts the stored value. When that is blank, it builds a 24-byte buffer from
 * fixed header and tail bytes plus a hash of the telephony device ID, or of a random UUID.
 * mixBytes interleaves that buffer with HotpExUtil output, and the result is Base64-encoded.
 * Whichever value results is encrypted again and written back on every call.
 */
package com.alipay.mobilesecuritysdk.deviceID;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobilesecuritysdk.util.Base64Util;
import com.alipay.mobilesecuritysdk.util.ByteUtil;
import com.alipay.mobilesecuritysdk.util.CommonUtils;
import com.alipay.mobilesecuritysdk.util.HotpExUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceClientIdManager {
    private static final byte[] headerBytes = new byte[]{(byte) 127, (byte) 126};
    private static final byte[] tailBytes = new byte[]{(byte) -112, (byte) -122};
    /**
     * Positions in the 30-byte mixed output that take bytes from HotpExUtil output instead of the
     * input: 6 skipped slots plus 24 input bytes fill 30.
     */
    private static final int[] skipIndex = {7, 14, 15, 17, 21, 23};
    private static Profile profile = new Profile();

    public static String getClientId(Context context) {
        String clientId = null;

        String value = Profile.readValue(context.getSharedPreferences("apdidc_id", Context.MODE_PRIVATE), "apdidc_id");
        if (!(CommonUtils.isBlank(value))) {
            clientId = SecurityUtils.decrypt(SecurityUtils.getSeed(), value);
        }

        // Blank covers both a missing preference and a decryption that yields nothing, and either
        // leads to a new ID.
        if (CommonUtils.isBlank(clientId)) {
            clientId = null;

            String deviceId = CollectDeviceInfo.getDeviceId(context);
            if (CommonUtils.isBlank(deviceId)) {
                // With a random UUID, an ID built this way cannot be rebuilt once the stored copy
                // is lost.
                deviceId = UUID.randomUUID().toString();
            }

            byte[] array1 = DeviceClientIdManager.headerBytes;
            byte[] array2 = DeviceClientIdManager.tailBytes;
            byte[] array3 = CommonUtils.hashBytes(deviceId);
            // Layout: header bytes at offset 0, tail bytes at offset 2, device-ID hash from offset
            // 4.
            byte[] array = new byte[24];
            ByteUtil.copyInto(array, array1, 0);
            ByteUtil.copyInto(array, array2, array1.length);
            ByteUtil.copyInto(array, array3, array1.length + array2.length);

            byte[] mixed = mixBytes(array);
            if (mixed != null) {
                clientId = Base64Util.encode(mixed);
            }

        }

        // Runs even when the ID was just read back, so the stored copy is rewritten with a fresh
        // encryption each time.
        try {

            String encryptClientId = SecurityUtils.encrypt(SecurityUtils.getSeed(), clientId);
            if (!CommonUtils.isBlank(encryptClientId)) {
                SharedPreferences preferences = context.getSharedPreferences(
                        "apdidc_id", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    // clear() removes every other key in this preferences file, so after commit
                    // "apdidc_id" is its only entry.
                    editor.clear();
                }

                editor.putString("apdidc_id", encryptClientId);
                editor.commit();
            }

        } catch (Exception e) {
            // Storage failures are logged through LOG and swallowed; the ID is still returned.
            String errString = LOG.getStackString(e);
            List<String> list = new ArrayList<>();
            list.add(errString);
            LOG.logMessages(list);

        }
        return clientId;
    }

    /**
     * Walks output slots k = 0 to 29, taking the next HotpExUtil byte at each skipIndex slot and
     * the next input byte elsewhere. With 24 input bytes, j reaches 24 at k = 29, so the loop
     * fills the final slot and stops. Shorter input ends the loop early and leaves later slots
     * zero, and any exception makes the result null.
     */
    private static byte[] mixBytes(byte[] bytes) {
        byte[] result = null;
        if (bytes != null) {
            byte[] bytes2 = new byte[30];
            try {
                byte[] bytes3 = HotpExUtil.compute(bytes);
                int[] array2 = skipIndex;
                int i = 0;
                int j = 0;

                int k;
                boolean flag;
                for (k = 0; k < 30; ++k) {
                    flag = false;

                    for (int l = 0; l < array2.length; ++l) {
                        if (k == array2[l]) {
                            flag = true;
                            break;
                        }
                    }

                    if (flag) {
                        bytes2[k] = bytes3[i];
                        ++i;
                    } else {
                        bytes2[k] = bytes[j];
                        ++j;
                    }

                    if (j >= bytes.length) {
                        break;
                    }

                }

                result = bytes2;

            } catch (Exception e) {
                result = null;
            }

        }
        return result;
    }

}
