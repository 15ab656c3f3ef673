package com.prinorix.entity;

/** A news segment; its segment times come from CODESContentObject. */
public class News extends CODESContentObject {
}
