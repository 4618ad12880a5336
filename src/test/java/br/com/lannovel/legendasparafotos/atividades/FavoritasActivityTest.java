/*
 * Robolectric tests for the favourites screen, each starting from a store that holds "Primeira"
 * and "Segunda". The screen is always reached through the launcher's menu, so the tests also check
 * that the menu item starts FavoritasActivity. One test opens a row and removes another. The other
 * checks that a row whose phrase is already gone from the store stays on screen and leaves the
 * store untouched.
 */
package br.com.lannovel.legendasparafotos.atividades;

import static br.com.lannovel.legendasparafotos.atividades.MainActivityTest.launch;
import static br.com.lannovel.legendasparafotos.atividades.MainActivityTest.row;
import static br.com.lannovel.legendasparafotos.atividades.MainActivityTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import br.com.lannovel.legendasparafotos.R;
import br.com.lannovel.legendasparafotos.d.FavoritesStore;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritasActivityTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void saveTwoFavourites() {
        // Robolectric clears shared preferences between tests, so each test begins with exactly
        // these two entries in this order.
        new FavoritesStore(context).saveFavorites(new ArrayList<>(Arrays.asList("Primeira", "Segunda")));
    }

    FavoritasActivity openFromLauncher() {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.menu_favoritas);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(main, FavoritasActivity.class), intent.getComponent());
        // The activity is built from the very intent the launcher started, so any extras it
        // carried reach the screen.
        return Robolectric.buildActivity(FavoritasActivity.class, intent).setup().get();
    }

    @Test
    public void listsFavouritesOpensOneAndRemovesOne() {
        FavoritasActivity activity = openFromLauncher();
        assertEquals(Arrays.asList("Primeira", "Segunda"), rowTexts(activity, R.id.txtFavorita));

        row(activity, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, SuporteActivity.class), intent.getComponent());
        assertEquals("Segunda", intent.getStringExtra("frase"));

        row(activity, 0).findViewById(R.id.imgRemoverFav).performClick();
        // Runs queued main-thread work so that the list shows the removal before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Segunda"), new FavoritesStore(context).getFavorites());
        assertEquals(Arrays.asList("Segunda"), rowTexts(activity, R.id.txtFavorita));
    }

    @Test
    public void rowRemovedFromStoreElsewhereIsLeftAsItIs() {
        FavoritasActivity activity = openFromLauncher();
        new FavoritesStore(context).saveFavorites(new ArrayList<>(Arrays.asList("Segunda")));
        RecyclerView lista = activity.findViewById(R.id.lista);
        // Rebinding the rows after the outside save shows that the adapter still holds its own
        // two-item list, not the store's one-item list.
        lista.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        row(activity, 0).findViewById(R.id.imgRemoverFav).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Segunda"), new FavoritesStore(context).getFavorites());
        assertEquals(Arrays.asList("Primeira", "Segunda"), rowTexts(activity, R.id.txtFavorita));
    }
}
