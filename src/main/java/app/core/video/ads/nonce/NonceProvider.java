package app.core.video.ads.nonce;

/**
 * Gives ad requests their nonce (programmatic access signals). The services hand out the PAL
 * nonce manager under this type.
 */
public interface NonceProvider {
}
