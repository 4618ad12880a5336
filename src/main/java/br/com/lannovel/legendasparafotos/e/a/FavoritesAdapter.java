/*
 * RecyclerView adapter for favorite phrases: each row shows a phrase and a heart button, and
 * tapping the row opens SuporteActivity with that phrase. Every bind reloads the stored favorites
 * through a new FavoritesStore and keeps both the store and the list in fields. removeFavorite
 * later edits and saves those fields, so a removal depends on some row having been bound first. A
 * removal drops the phrase from the stored favorites and from the displayed list the caller passed
 * in.
 */
package br.com.lannovel.legendasparafotos.e.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.lannovel.legendasparafotos.R;
import br.com.lannovel.legendasparafotos.atividades.SuporteActivity;
import br.com.lannovel.legendasparafotos.d.FavoritesStore;

import java.util.ArrayList;

public class FavoritesAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> favorites;
    private ArrayList<String> phrases;
    /**
     * Both favoritesStore and favorites are replaced on every bind, and removeFavorite edits the
     * ones from the most recent bind.
     */
    private FavoritesStore favoritesStore;

    public FavoritesAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        phrases = list;
    }

    @Override
    public int getItemCount() {
        if (phrases != null) {
            return phrases.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFavoriteHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFavorite((FavoriteViewHolder) holder, position);
    }

    public void bindFavorite(final FavoriteViewHolder holder, int position) {
        favoritesStore = new FavoritesStore(context);
        favorites = favoritesStore.getFavorites();

        final String phrase = phrases.get(position);

        holder.phraseText.setText(phrase);
        // Shows a filled heart when the phrase is in the stored favorites and a white heart
        // otherwise, so a shown phrase missing from storage appears with the white heart.
        holder.removeButton.setImageResource(favorites.contains(phrase)
                ? R.drawable.ic_favorito : R.drawable.ic_favorito_white);
    }

    public FavoriteViewHolder createFavoriteHolder(ViewGroup parent, int vt) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favoritas_item, parent, false);
        final FavoriteViewHolder holder = new FavoriteViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.openPhrase();
            }
        });

        // Listeners are attached once per holder and look up the position at tap time, so they
        // stay correct after recycling.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.removeFavorite();
            }
        });

        return holder;
    }

    class FavoriteViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView phraseText;
        ImageView removeButton;

        FavoriteViewHolder(View itemView) {
            super(itemView);
            phraseText = itemView.findViewById(R.id.txtFavorita);
            removeButton = itemView.findViewById(R.id.imgRemoverFav);
        }

        /**
         * Starts SuporteActivity with the tapped phrase as the "frase" extra.
         */
        private void openPhrase() {
            String frase = phrases.get(getAdapterPosition());

            Intent intent = new Intent(context, SuporteActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("frase", frase);

            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        /**
         * Does nothing when the phrase is not in the stored favorites. Otherwise it removes the
         * phrase from the favorites, saves them, and removes it from the shown list.
         * remove(Object) drops only the first equal string, so with duplicate phrases only the
         * first copy leaves each list.
         */
        private void removeFavorite(){
            int position = getAdapterPosition();
            String frase = phrases.get(position);

            if(favorites.contains(frase)){
                favorites.remove(frase);
                favoritesStore.saveFavorites(favorites);
                removeButton.setImageResource(R.drawable.ic_favorito_white);
                phrases.remove(frase);

                notifyDataSetChanged();
                notifyItemRemoved(position);
            }
        }
    }
}
