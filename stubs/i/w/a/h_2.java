// Stands in for the interactive-ad SDK's renderer options (true[X] TruexAdOptions; not served
// here): a = the viewer may cancel the stream.
package i.w.a;

public final class h_2 {
    public boolean a;
}
