/*
 * Declares an empty class with no fields or methods.
 */
package com.zalvevan.wuqizhe.banner;

public class IndexHeaderView {

}
