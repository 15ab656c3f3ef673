// Stands in for the interactive-ad SDK's event names (true[X] TruexAdEvent; not served here).
package i.w.a;

public enum g_2 {
    AD_STARTED,
    AD_COMPLETED,
    AD_ERROR,
    NO_ADS_AVAILABLE,
    AD_FREE_POD,
    USER_CANCEL_STREAM
}
