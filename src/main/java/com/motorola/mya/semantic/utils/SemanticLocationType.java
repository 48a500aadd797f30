package com.motorola.mya.semantic.utils;

/**
 * Each constant keeps its Chinese name as a trailing comment. Reordering or inserting constants
 * changes their ordinal() values.
 */
public enum SemanticLocationType {

    GROCERIES,           //杂货店
    DRINKS,              //饮品
    BUS_STATION,         //公交车站
    RAILWAY_STATION,     //火车站
    HOME,                //家

    WORK,                //工作地
    RESTAURANT,          //饭店
    SHOPPING,            //购物
    LIBRARY,             //图书馆
    GAS_STATION,         //加油站
    POST_OFFICE,         //邮局

    ATM,                 //ATM机
    PHARMACY,            //药店
    WORSHIP,             //礼拜
    FLORIST,             //花店
    HOSPITAL,            //医院
    HOTEL,               //旅馆

    AIRPORT,             //机场
    BANK,                //银行
    SOCIAL_CLUB,         //俱乐部
    PARK,                //公园
    SPORTS_STADIUM,      //运动场
    SCHOOL,              //学校
    GYM                  //健身房
}
