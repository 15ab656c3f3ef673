/*
 * Installs a new ProductFocusListener bound to the owning ProductOfferingFragment on the given
 * View, then returns that same View so it can serve as a mapping step.
 */
package app.offering.ui;

import android.view.View;

import l.a.j0.g_2;

public final class FocusListenerApplier
  implements g_2
{
  public final ProductOfferingFragment owner;
  
  @Override
  public final Object apply(Object object)
  {
    View view = (View)object;
    view.setOnFocusChangeListener(new ProductFocusListener(this.owner));
    return view;
  }
  
  public FocusListenerApplier(ProductOfferingFragment paramProductOfferingFragment)
  {
    this.owner = paramProductOfferingFragment;
  }
}
