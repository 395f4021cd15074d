/*
 * Holds one enum whose three values tag the truck list item, the truck detail and the dealer list
 * item.
 */
package com.brivelin.xichangtruck.config;

public class OneTruckEnum {
    public enum OTE_ASK_MIN_PRICE {
        OTE_ASK_MIN_PRICE_TRUCKLIST_ITEM, //车源列表
        OTE_ASK_MIN_PRICE_TRUCK_DETIAL,   //车源详情
        OTE_ASK_MIN_PRICE_DEALER_LIST_ITEM    // 经销商车源列表
    }

}
