/*
 * Robolectric tests for the phrase screen and the favourites store behind it. They cover the
 * toggle's effect on both the store and the heart icon, the clipboard copy with its toast, and how
 * the store keeps order and repeats across separate instances.
 */
package br.com.lannovel.legendasparafotos.atividades;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lannovel.legendasparafotos.R;
import br.com.lannovel.legendasparafotos.d.FavoritesStore;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuporteActivityTest {

    static final String FRASE = "Colecionando lugares, não coisas.";

    static SuporteActivity open() {
        // Each call builds a new activity for the same fixed phrase, so two calls share one
        // favourites store.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuporteActivity.class).putExtra("frase", FRASE);
        return Robolectric.buildActivity(SuporteActivity.class, intent).setup().get();
    }

    static int icon(ImageView view) {
        // Compares icons by the drawable resource each was created from, as recorded by
        // Robolectric's drawable shadow.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsPhraseAndToggleAddsAndRemovesFavourite() {
        SuporteActivity activity = open();
        ImageView toggle = activity.findViewById(R.id.imgFavorito);
        assertEquals(FRASE, ((TextView) activity.findViewById(R.id.txtFrase)).getText().toString());
        assertEquals(R.drawable.ic_favorito_white, icon(toggle));

        toggle.performClick();
        assertEquals(Arrays.asList(FRASE), new FavoritesStore(activity).getFavorites());
        assertEquals(R.drawable.ic_favorito, icon(toggle));
        // A second screen opened after the toggle reads the filled state from the store, which
        // shows the change was saved and not only drawn.
        assertEquals(R.drawable.ic_favorito, icon(open().findViewById(R.id.imgFavorito)));

        toggle.performClick();
        // Removing the only copy leaves an empty saved list.
        assertEquals(0, new FavoritesStore(activity).getFavorites().size());
        assertEquals(R.drawable.ic_favorito_white, icon(toggle));
    }

    @Test
    public void copyPutsPhraseOnClipboardAndConfirms() {
        SuporteActivity activity = open();

        activity.findViewById(R.id.btnCopiar).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FRASE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.frase_copiada), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeKeepsOrderAndRepeatsAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        // Preferences start empty in each test, so the default "[]" gives an empty list.
        assertEquals(0, new FavoritesStore(context).getFavorites().size());

        new FavoritesStore(context).saveFavorites(new ArrayList<>(Arrays.asList("b", "a", "b")));

        // A new instance reads the same preferences file. The repeated "b" survives because the
        // list is stored as a JSON array, not a set.
        assertEquals(Arrays.asList("b", "a", "b"), new FavoritesStore(context).getFavorites());
    }
}
