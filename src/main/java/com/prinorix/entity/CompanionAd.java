package com.prinorix.entity;

import java.io.Serializable;

/** A VAST companion ad: the page URL shown next to the ad. */
public class CompanionAd implements Serializable {

    public String url;
}
