// Stand-in for Xiaomi push's MiPushMessage (com.xiaomi.mipush.sdk): a pushed message. The app
// reads it through the SDK's short names: c() content, g() description, h() title.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;
    private final String title;
    private final String description;

    public MiPushMessage(String content, String title, String description) {
        this.content = content;
        this.title = title;
        this.description = description;
    }

    public String c() {
        return content;
    }

    public String g() {
        return description;
    }

    public String h() {
        return title;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", content=" + content + "}";
    }
}
