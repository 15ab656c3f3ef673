package com.prinorix.entity;

/** An info page, opened like an episode. */
public class Info extends Video {
}
