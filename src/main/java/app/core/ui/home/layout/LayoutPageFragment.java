/*
 * Shows a vertical list of text rows built from the content object in its arguments: its name,
 * then its description when present. The fragment owns the entries list and gives the same list to
 * EntryAdapter, so refresh rewrites the rows in place and then notifies the adapter. onCreateView
 * attaches the adapter before its first refresh call, so that call updates the new list at once.
 */
package app.core.ui.home.layout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.entity.CODESContentObject;

import java.util.ArrayList;
import java.util.List;

/** A page of a layout: a list of the page's entries (for a content object: its name and description). */
public class LayoutPageFragment extends Fragment {
    public static final String PARAM_OBJECT = "param_object";

    public RecyclerView listView;
    /**
     * Shared with EntryAdapter by reference; changes show on screen only after the adapter is
     * notified, as refresh does.
     */
    public final List<String> entries = new ArrayList<>();

    public static LayoutPageFragment newInstance(CODESContentObject owner) {
        LayoutPageFragment fragment = new LayoutPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_OBJECT, owner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new RecyclerView(requireContext());
        listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        listView.setAdapter(new EntryAdapter(entries));
        refresh();
        return listView;
    }

    /** Reads the page's entries again. */
    public void refresh() {
        entries.clear();
        CODESContentObject owner = (CODESContentObject) requireArguments().getSerializable(PARAM_OBJECT);
        // A null owner leaves the list empty; an owner whose description is null gives a single
        // row with its name.
        if (owner != null) {
            entries.add(owner.getName());
            if (owner.getDescription() != null) {
                entries.add(owner.getDescription());
            }
        }
        // Before onCreateView there is no list yet, so only the entries change and nothing is
        // notified.
        if (listView != null && listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
    }

    public static final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<String> entries;

        public EntryAdapter(List<String> entries) {
            this.entries = entries;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Rows are made focusable so that focus can move from row to row.
            view.setFocusable(true);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(entries.get(position));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}
