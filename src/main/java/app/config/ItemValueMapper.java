/*
 * Maps a shop item to its value.
 */
package app.config;

import com.prinorix.app.App;

import app.config.model.services.ShopItem;

import java.util.Objects;

import l.a.j0.g_2;

public final class ItemValueMapper implements g_2 {

  public static final ItemValueMapper INSTANCE = new ItemValueMapper();

  @Override
  public Object apply(Object o) {
    ShopItem shopItem = (ShopItem) o;
    // Throws NullPointerException when no shop manager is registered, even though the result comes
    // only from the item.
    Objects.requireNonNull(
        App.instance.dependencies.getShopManager());
    return shopItem.getValue();
  }

}
