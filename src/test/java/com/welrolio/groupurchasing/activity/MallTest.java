package com.welrolio.groupurchasing.activity;

/**
 * The mall's screen tests (what reached one path of the API host: ScreenTest's sentTo and awaitSent).
 */
public abstract class MallTest extends ScreenTest {
}
