package com.prinorix.entity;

/** Content that is recorded in the recently watched list when opened. */
public interface RecentlyViewedItem {
}
