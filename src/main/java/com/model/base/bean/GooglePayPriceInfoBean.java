/*
 * Plain data for one product's price, filled and read by other code.
 */
package com.model.base.bean;

/**
 * A product's price as billing gives it: the currency (e.g. "US$"), the price text and its number.
 */
public class GooglePayPriceInfoBean {
    public String priceCountryApiType;
    public String price;
    public Double priceNumber;
}
