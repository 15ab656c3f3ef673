/*
 * Marker interface with no methods; SearchFragment holds its SearchSectionView through it and
 * casts back.
 */
package tv.search;

public interface SearchDelegate {
}
