/*
 * Loads the bundled payment-method JSON asset, decodes it as UTF-8 and passes the text to
 * PayWayDataParser, returning the parsed Payways or null when opening, reading or parsing throws.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;

import com.welrolio.groupurchasing.entity.Payways;
import com.welrolio.groupurchasing.parser.jsonparser.PayWayDataParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * 类描述：本地默认的支付方式<br/>
 */
public class LocalPayWaysUtils {

    private static final String PAYWAYS_NAME = "local_payways.json";

    public static Payways getLocalPayways(Context context){
        InputStream is = null;
        Payways payways = null;
        try {
            is = context.getAssets().open(PAYWAYS_NAME);
            // The buffer is sized from available(), taken here as the whole asset's length, and
            // filled by a single read call.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            PayWayDataParser payParser = new PayWayDataParser();
            payways = payParser.jsonParse(text);
        } catch (Exception e) {
        }finally{
            // is stays null when opening the asset throws, so there is nothing to close.
            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        // Still null if any exception was caught above.
        return payways;
    }
}
