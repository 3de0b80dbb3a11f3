/*
 * Extracts a code from a recent SMS: findSmsCode reads the five newest inbox messages, newest
 * first, and keeps those dated after the frame data's timestamp whose sender address starts with
 * one of the given prefixes. It returns the first regex group match it finds. Any failure is
 * reported to the monitor thread and yields null, and the cursor is closed on every path.
 */
package com.alipay.android.lib.phone;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.android.app.data.ValidatedFrameData;
import com.alipay.android.app.monitor.MonitorThread;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReader {
	
	/**
	 * Lower time bound, reset from the frame data on each findSmsCode call.
	 */
	private long minSmsTime;

    public static boolean isSupported() {
    	// Returns false unconditionally; findSmsCode itself does not check this flag.
    	return false;
    }

    public final String findSmsCode(Context context, String[] sender, String patternString, int patternGroup,
                              ValidatedFrameData fd) {
        minSmsTime = fd.getTimestamp();
        Cursor cursor = null;
        try {
            Pattern pattern = Pattern.compile(patternString);
            Uri inboxUri = Uri.parse("content://sms/inbox");
            String[] reqCols =  new String[]{
                    "_id", "address", "person", "body", "date",
                    "date_sent", "type", "protocol"
            };
            // The sort string carries a limit clause, so at most five messages are scanned, newest
            // first.
            cursor = context.getContentResolver().query(inboxUri, reqCols, null, null, "date desc limit 5");
            String code = null;
            if (cursor.moveToFirst()) {
                int addressIdx = cursor.getColumnIndex("address");
                int bodyIdx = cursor.getColumnIndex("body");
                int timeIdx = cursor.getColumnIndex("date");
                int sentTimeIdx = cursor.getColumnIndex("date_sent");
                int typeIdx = cursor.getColumnIndex("type");
                int protocolIdx = cursor.getColumnIndex("protocol");

                do {
                    String address = cursor.getString(addressIdx);
                    String body = cursor.getString(bodyIdx);
                    long time = cursor.getLong(timeIdx);
                    int type = cursor.getInt(typeIdx);
                    int protocol = cursor.getInt(protocolIdx);
                    // Strictly greater: with timestamp 1000, a message dated 1000 is skipped and
                    // one dated 1001 is checked.
                    if (time - minSmsTime > 0) {
                        boolean isSenderMatched = false;
                        for (String s : sender) {
                            // Prefix match, so an entry also matches longer addresses that begin
                            // with it; an empty or null address never matches.
                            if (!TextUtils.isEmpty(address) && address.startsWith(s)) {
                                isSenderMatched = true;
                                break;
                            }
                        }
                        // only received (type 1) plain SMS (protocol 0) from a known sender
                        if (isSenderMatched && type == 1 && protocol == 0) {
                            Matcher matcher = pattern.matcher(body);
                            if (matcher.find()) {
                                // The group index must exist in the pattern; otherwise group
                                // throws and the whole call returns null through the catch.
                                code = matcher.group(patternGroup);
                            }
                        }
                    }

                } while (TextUtils.isEmpty(code) && cursor.moveToNext());
            }
            // Null when no scanned message passed the filters and matched the pattern.
            return code;
        } catch (Throwable t) {
        	MonitorThread.getInstance().reportError(t, "can not read sms");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        
        return null;
    }
}
