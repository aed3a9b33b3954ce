package chat;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the binding of one chat row, left or right.
 */
public final class ChatHolder extends RecyclerView.ViewHolder {
    public final ViewBinding binding;

    public ChatHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
