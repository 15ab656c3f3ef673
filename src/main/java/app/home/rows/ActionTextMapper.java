package app.home.rows;

import com.otty.androidtv.R;

import l.a.j0.g_2;

/** Makes the footer label of an inline action from its text, e.g. "Press OK to Watch now". */
public final class ActionTextMapper implements g_2<Object, String> {
  public final SectionFragment fragment;

  public ActionTextMapper(SectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final String apply(Object o) {
    return fragment.getString(R.string.tv_footer_label_action, (String) o);
  }
}
