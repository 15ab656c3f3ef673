/*
 * A country, adding no fields or methods to BaseNameItem.
 */
package com.prinorix.entity;

public class CountryItem extends BaseNameItem {
}
