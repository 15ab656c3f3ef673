package app.core.data;

import app.config2.ConfigSection;
import l.a.j0.n_2;

/** Keeps the section with the given name (section id), ignoring case. */
public final class SectionIdFilter implements n_2 {

    public final String sectionId;

    public SectionIdFilter(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public boolean test(Object o) {
        return ((ConfigSection) o).getSection() != null && ((ConfigSection) o).getSection().equalsIgnoreCase(sectionId);
    }
}
