package com.prinorix.entity;

/** An actor, director or category in Meta. */
public class MetaItem extends BaseNameItem {
}
