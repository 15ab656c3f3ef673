// Stands in for an ExoPlayer extractor class named only as the return type of AppUtils.placeholder(),
// which returns null: no member is used.
package i.l.a.c.b4;

public final class z0 {
}
