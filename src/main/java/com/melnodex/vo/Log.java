/*
 * Plain holder for one read log entry's content and time text. It shares its simple name with
 * android.util.Log, so code using both needs a qualified name.
 */
package com.melnodex.vo;

/**
 * 读出的一条日志：内容和时间
 */
public class Log {
    private String content;
    private String logtime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }
}
