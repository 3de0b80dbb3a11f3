// Stand-in for Baidu Frontia's FrontiaApplication (com.baidu.frontia): the app's Application base.
// Baidu's services can't be had here, so it sets nothing up.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
