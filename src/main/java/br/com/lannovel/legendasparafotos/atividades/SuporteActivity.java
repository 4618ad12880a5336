/*
 * Detail screen for one phrase. It shows the text passed under "frase", keeps the heart icon in
 * step with FavoritesStore, and copies the text to the clipboard on request. The icon state is
 * never cached: each toggle reads the saved list, changes it, writes it back, and then redraws the
 * icon from the store again.
 */
package br.com.lannovel.legendasparafotos.atividades;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lannovel.legendasparafotos.R;
import br.com.lannovel.legendasparafotos.d.AppHelper;
import br.com.lannovel.legendasparafotos.d.FavoritesStore;

import java.util.ArrayList;

/**
 * Shows the phrase given under "frase", with a toggle that adds it to or removes it from the
 * favourites and a button that copies it to the clipboard.
 */
public class SuporteActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and read by both click listeners and by mostrarFavorito.
     */
    private String frase;
    private FavoritesStore favoritesStore;
    private ImageView imgFavorito;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suporte);

        frase = getIntent().getExtras().getString("frase");
        ((TextView) findViewById(R.id.txtFrase)).setText(frase);

        favoritesStore = new FavoritesStore(this);
        imgFavorito = findViewById(R.id.imgFavorito);
        mostrarFavorito();

        imgFavorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> favoritas = favoritesStore.getFavorites();
                if (favoritas.contains(frase)) {
                    // ArrayList.remove takes out only the first equal entry. If the phrase was
                    // saved twice, one tap leaves one copy and the icon stays filled.
                    favoritas.remove(frase);
                } else {
                    favoritas.add(frase);
                }
                favoritesStore.saveFavorites(favoritas);
                // The store's apply() updates the in-memory preferences at once, so this re-read
                // already sees the list just saved.
                mostrarFavorito();
            }
        });

        findViewById(R.id.btnCopiar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("frase", frase));
                AppHelper.showToastResource(SuporteActivity.this, R.string.frase_copiada);
            }
        });
    }

    private void mostrarFavorito() {
        if (favoritesStore.getFavorites().contains(frase)) {
            imgFavorito.setImageResource(R.drawable.ic_favorito);
        } else {
            imgFavorito.setImageResource(R.drawable.ic_favorito_white);
        }
    }
}
