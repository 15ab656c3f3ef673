package com.prinorix.entity;

import com.prinorix.entity.cues.ad.Ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One ad of a VAST response as the VAST preprocessor reads it: the parsed ad, the tracking URLs
 * of each event, the quartile offsets still to fire, a wrapper to follow and companion ads.
 */
public class VAST {

    public Ad mParsedAd;
    /** Position of the ad in its pod. */
    public int mPosition;
    /** A wrapper ad's VASTAdTagURI, to be loaded in its place. */
    public String mWrapperURL;
    /** Config URL of an interactive ad. */
    public String mVastConfigUrl;
    public ArrayList<String> mImpressionURLs;
    public ArrayList<String> mStartURLs;
    public ArrayList<String> mCreativeViewURLs;
    public ArrayList<String> mFirstQuartileURLs;
    public ArrayList<String> mMidpointURLs;
    public ArrayList<String> mThirdQuartileURLs;
    /** Offset in seconds of each quartile event not fired yet ("firstQuartile", "midpoint", "thirdQuartile"). */
    public HashMap<String, String> mProgressEvents;
    public List<CompanionAd> companionAds;
}
