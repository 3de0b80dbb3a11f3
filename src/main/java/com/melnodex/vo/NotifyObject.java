package com.melnodex.vo;

/**
 * 通知对象。通知方调用 message(msg)；实现可以只覆盖 message 或 onNotify 中的一个，
 * 通知会依次传到它。
 */
public interface NotifyObject {

    default void message(String msg) {
        onNotify();
    }

    default void onNotify() {
    }
}
