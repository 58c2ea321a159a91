/*
 * Callback for a tapped icon row, with its position and holder.
 */
package app.listener;

public interface OnItemClickListener {
    void onItemClick(int position, ItemIconViewHolder itemIconViewHolder);
}
