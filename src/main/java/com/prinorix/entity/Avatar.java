package com.prinorix.entity;

/** A selectable profile picture: id and thumbnail URL. */
public class Avatar extends CODESContentObject {
}
