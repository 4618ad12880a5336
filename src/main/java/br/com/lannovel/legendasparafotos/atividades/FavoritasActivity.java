/*
 * Shows the saved favourite phrases as a vertical list. The phrases are read from FavoritesStore
 * once, when the activity is created, and handed to FavoritesAdapter, which draws the rows.
 */
package br.com.lannovel.legendasparafotos.atividades;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.lannovel.legendasparafotos.R;
import br.com.lannovel.legendasparafotos.d.FavoritesStore;
import br.com.lannovel.legendasparafotos.e.a.FavoritesAdapter;

/**
 * Lists the favourite phrases saved in FavoritesStore.
 */
public class FavoritasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista);

        RecyclerView lista = findViewById(R.id.lista);
        lista.setLayoutManager(new LinearLayoutManager(this));
        // getFavorites builds a new list on each call, so later changes to the store do not reach
        // this adapter's list through this call.
        lista.setAdapter(new FavoritesAdapter(this, new FavoritesStore(this).getFavorites()));
    }
}
