package com.melnodex.widget.banner;

/**
 * Declares no methods, so implementing it requires nothing.
 */
public interface AdsLooper$OnDelCallBack{

}
