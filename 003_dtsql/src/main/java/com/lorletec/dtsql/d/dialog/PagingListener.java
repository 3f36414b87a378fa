package com.lorletec.dtsql.d.dialog;

/**
 * 回调接口, 比如装载下一页或者装载全部的事件
 * 
 */
public interface PagingListener {

    /**
     * 装载下一页
     */
    void onLoadNext();

    /**
     * 装载全部
     */
    void onLoadAll();
}
