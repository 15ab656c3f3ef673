/*
 * Content with no fields of its own, marked as a RecentlyViewedItem.
 */
package com.prinorix.entity;

public class Game extends CODESContentObject implements RecentlyViewedItem {
}
