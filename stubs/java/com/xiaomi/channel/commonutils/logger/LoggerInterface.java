// Stand-in for Xiaomi push's LoggerInterface (com.xiaomi.channel.commonutils.logger): where the
// push client writes its log lines (method names as the app's logger has them).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void a(String msg);

    void a(String msg, Throwable t);
}
