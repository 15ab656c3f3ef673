package app.home.rows;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.otty.androidtv.R;

import java.util.concurrent.atomic.AtomicInteger;

import app.config2.SectionItem;
import app.featured.RowFragment;

import l.a.j0.d;

/**
 * Makes the row fragment of each section item in turn and puts it in the rows layout. A row made
 * earlier for the same position is replaced, so loading the rows again never doubles them. Of an
 * EPG section only the rows onRowFocused(0) would attach (the first 15) are put in here; the others
 * are only listed, and onRowFocused attaches them as they come near.
 */
public final class RowsSubscriber implements d {
  public final SectionFragment fragment;
  public final AtomicInteger index;

  public RowsSubscriber(SectionFragment fragment, AtomicInteger index) {
    this.fragment = fragment;
    this.index = index;
  }

  @Override
  public final void accept(Object o) {
    int row = index.getAndIncrement();
    Fragment rowFragment = fragment.createRowFragment(row, (SectionItem) o);
    fragment.fragments.add(rowFragment);
    if (fragment.section != null && fragment.section.isEPG() && row >= 15 || !fragment.isAdded()) {
      return;
    }
    String tag = "row" + row;
    FragmentManager fm = fragment.getChildFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    Fragment previous = fm.findFragmentByTag(tag);
    if (previous != null) {
      ft.remove(previous);
    }
    ft.add(R.id.rows, rowFragment, tag);
    ft.commitAllowingStateLoss();
    if (rowFragment instanceof RowFragment) {
      ((RowFragment) rowFragment).attached = true;
      ((RowFragment) rowFragment).rowNumber = row;
    }
  }
}
