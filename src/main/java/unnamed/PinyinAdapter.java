/*
 * Shows each contact as a two-line row, name above number, using the platform's simple_list_item_2
 * layout. The list is kept by reference, so changes made to it by its owner show once the owner
 * calls a notify method. One click listener is shared by every row, and getItem lets the section
 * decoration compare neighbouring rows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.addressview.cn.CNPinyin;
import com.quavivo.app.addressview.search.Contact;

import java.util.List;

/** The contact picker's rows (name over number) over a list that its screen fills and filters. */
public class PinyinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CNPinyin<Contact>> items;
    /**
     * May stay null; rows already bound keep the listener they had until they are bound again.
     */
    private View.OnClickListener listener;

    /** keyword: the search text the list starts with (the picker starts with none). */
    public PinyinAdapter(List<CNPinyin<Contact>> items, String keyword) {
        this.items = items;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public CNPinyin<Contact> getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        // An empty anonymous subclass, because the holder type is abstract; binding finds text1
        // and text2 anew each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Contact contact = items.get(position).data;
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(contact.name);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(contact.code);
        // Every row gets the same listener, which receives the row view, not its position.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
