package com.welrolio.groupurchasing.entity.movie;

/**
 * 电影票交易实体类
 */
public class Trade {

}
