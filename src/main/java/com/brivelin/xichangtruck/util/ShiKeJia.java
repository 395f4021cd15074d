package com.brivelin.xichangtruck.util;

/**
 * 客户端接口入口，连接设置由ShikejiaSupport在构造时取自Configuration。
 */
public class ShiKeJia extends ShikejiaSupport {

    public ShiKeJia() {
        super();
    }
}
