package app.ui.catalog;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

/** Gets a click on a card: the view clicked (the card, or its info button) and its content. */
public interface RowClickListener {
    void onItemClick(View view, CODESContentObject item);
}
