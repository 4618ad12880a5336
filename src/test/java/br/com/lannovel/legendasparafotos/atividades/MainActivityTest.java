/*
 * Robolectric tests for the launcher and the flows it starts: the sorted category list with its
 * new badges, the launch-count rating prompt, the rate and share menu items, and the path from a
 * category to its phrases and on to one phrase. The static helpers launch the activity, fetch rows
 * and their texts by adapter position, make implicit intents resolvable and open the rating
 * preferences. The other test classes reuse these helpers.
 */
package br.com.lannovel.legendasparafotos.atividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.lannovel.legendasparafotos.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The data the positive rating button's view intent is expected to carry.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.example.legendasparafotos";

    static MainActivity launch() {
        // setup() drives the activity through create, start, resume and visible, so the list is
        // laid out when the activity is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static View row(Activity activity, int position) {
        RecyclerView lista = activity.findViewById(R.id.lista);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers may only ask for rows the screen shows.
        return lista.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> rowTexts(Activity activity, int textId) {
        RecyclerView lista = activity.findViewById(R.id.lista);
        List<String> texts = new ArrayList<>();
        // Reads every adapter position, which relies on all rows being laid out at once.
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(activity, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Lets an implicit intent resolve, as an installed app would. */
    static void registerReceiver(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "Receiver";
        info.activityInfo.packageName = "outro.app";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "outro.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    static SharedPreferences ratingPrefs() {
        // This is the preferences file the rating logic uses. "inicializacoes" holds the launch
        // count and "não_mostrar" holds the flag that stops the prompt, as the assertions below
        // read them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("classificar", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherListsCategoriesSortedByTitleWithBadgeOnNewOnes() {
        MainActivity activity = launch();

        // The expected order is alphabetical by title. The first and last categories show the new
        // badge, and the middle two hide it with GONE.
        assertEquals(Arrays.asList("Amizade", "Amor", "Selfie", "Viagem"), rowTexts(activity, R.id.txtCategoria));
        int[] badges = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE};
        for (int i = 0; i < badges.length; i++) {
            assertEquals(badges[i], row(activity, i).findViewById(R.id.txtNova).getVisibility());
        }
    }

    @Test
    public void ratingPromptFromTenthLaunchNegativeResetsCountPositiveStopsIt() {
        // From a stored count of 8, the next launch shows no dialog and the one after it shows the
        // prompt.
        ratingPrefs().edit().putInt("inicializacoes", 8).apply();
        launch();
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        launch();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative button resets the count to 0 rather than turning the prompt off.
        assertEquals(0, ratingPrefs().getInt("inicializacoes", -1));

        ratingPrefs().edit().putInt("inicializacoes", 9).apply();
        MainActivity activity = launch();
        // Shown dialogs accumulate during the test, so 2 means this launch, from a stored count of
        // 9, added exactly one prompt.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK));
        // Registered before the click so that the store-link intent has a handler when the
        // positive button opens it.
        registerReceiver(browser);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(ratingPrefs().getBoolean("não_mostrar", false));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(STORE_LINK, started.getDataString());

        ratingPrefs().edit().putInt("inicializacoes", 20).apply();
        // With the flag set, even a count of 20 brings no new dialog.
        launch();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateItemShowsDialogAtOnce() {
        MainActivity activity = launch();
        // Launching with no stored count shows no prompt, so a dialog seen after the click comes
        // from the menu item.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(activity).clickMenuItem(R.id.menu_classificar);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_classificar_titulo), dialog.getTitleView().getText().toString());
    }

    @Test
    public void shareItemSendsAppDescriptionAsText() {
        // Registered before launch so that the share intent resolves to a handler.
        registerReceiver(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        MainActivity activity = launch();

        shadowOf(activity).clickMenuItem(R.id.menu_compartilhar);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(activity.getString(R.string.menu_compartilhar_desc), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void categoryTapOpensItsPhrasesAndPhraseTapOpensIt() {
        MainActivity activity = launch();

        // Row 1 is "Amor" in the sorted list. Its extras carry the lowercase asset key and the
        // display title.
        row(activity, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, FrasesActivity.class), intent.getComponent());
        assertEquals("amor", intent.getStringExtra("categoria"));
        assertEquals("Amor", intent.getStringExtra("titulo"));

        FrasesActivity frases = Robolectric.buildActivity(FrasesActivity.class, intent).setup().get();
        assertEquals("Amor", frases.getTitle().toString());
        assertEquals(Arrays.asList("Você é o meu lugar favorito.", "Com você, tudo fica mais bonito.",
                "Amor é a melhor legenda para qualquer foto."), rowTexts(frases, R.id.txtFrase));

        // Row 2 holds the third phrase in the asset's array order.
        row(frases, 2).performClick();
        Intent suporte = shadowOf(frases).getNextStartedActivity();
        assertEquals(new ComponentName(frases, SuporteActivity.class), suporte.getComponent());
        assertEquals("Amor é a melhor legenda para qualquer foto.", suporte.getStringExtra("frase"));
    }
}
