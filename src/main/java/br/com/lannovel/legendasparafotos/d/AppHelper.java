/*
 * Static helpers shared by the screens: a launch-counting rating prompt, opening links and share
 * sheets, toasts, and loading the category list from a bundled JSON asset. The rating prompt and
 * the on-demand rating dialog share the private preferences file "classificar", where
 * "inicializacoes" counts launches and "não_mostrar" stops further prompts, and both dialogs'
 * buttons write the same keys. loadCategories reads its text through readAssetJson, fills a list
 * the caller owns and that a CategoryAdapter displays, then has that adapter redraw on the UI
 * thread. openUrl and shareApp start their intent only when some activity resolves it.
 */
package br.com.lannovel.legendasparafotos.d;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import br.com.lannovel.legendasparafotos.R;
import br.com.lannovel.legendasparafotos.c.Category;
import br.com.lannovel.legendasparafotos.e.a.CategoryAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {

    /**
     * Each call counts as one launch and adds one to the stored count. Once the count reaches 10,
     * the rating dialog appears on every call until one of its buttons disables or resets it.
     * Example: calls 1 to 9 show nothing, and the tenth call stores 10 and shows the dialog.
     */
    public static void maybeShowRatingPrompt(final Activity activity) {

        SharedPreferences settings = activity.getSharedPreferences("classificar", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();

        boolean naoMostrar = settings.getBoolean("não_mostrar", false);

        // Once the user has accepted, the method returns before touching the count, so later calls
        // write nothing.
        if(naoMostrar) return;

        int inicializacoes = settings.getInt("inicializacoes", 0);
        inicializacoes++;
        editor.putInt("inicializacoes", inicializacoes);

        Long primeiro_acesso = settings.getLong("primeiro_acesso", 0);
        // The first-access time is stored only on a call that finds 0, and this method does not
        // read it again.
        if(primeiro_acesso == 0){
            primeiro_acesso = System.currentTimeMillis();
            editor.putLong("primeiro_acesso", primeiro_acesso);
        }

        long require_launch_count = 10;

        if(inicializacoes >= require_launch_count){

            // show() does not block, so the editor.apply() below runs first and saves the
            // incremented count. If the dialog is dismissed without either button, the count stays
            // at 10 or more and the dialog shows again on the next call.
            new MaterialDialog.Builder(activity)
                    .title(R.string.dialog_classificar_titulo)
                    .content(R.string.dialog_classificar_texto)
                    .positiveText(R.string.dialog_classificar_positivo)
                    .negativeText(R.string.dialog_classificar_negativo)
                    .backgroundColor(activity.getResources().getColor(R.color.cor_branco))
                    .positiveColor(activity.getResources().getColor(R.color.colorPrimary))
                    .negativeColor(activity.getResources().getColor(R.color.colorAccent))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction action) {
                            // Accepting sets the flag that makes every later call return at once,
                            // and persists it before the link is opened.
                            editor.putBoolean("não_mostrar", true);
                            editor.apply();
                            String link = "https://play.google.com/store/apps/details?id=com.example.legendasparafotos";
                            openUrl(activity, link);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction action) {
                            // Declining resets the count to 0, so ten more calls are needed before
                            // the prompt shows again.
                            editor.putBoolean("não_mostrar", false);
                            editor.putInt("inicializacoes", 0);
                            editor.apply();
                        }
                    })
                    .show();
        }

        // Saves the new count, and the first-access time on the first call, whether or not the
        // dialog was shown.
        editor.apply();
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW for it. When nothing resolves, nothing
     * happens and no toast appears.
     */
    public static void openUrl(Activity activity, String link){
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(link));
            if (browserIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(browserIntent);
            }
        } catch (ActivityNotFoundException e) {
            showToast(activity, "Desculpe, algo deu errado!");
            e.printStackTrace();
        }
    }

    /**
     * Appends one Category per element of the asset's "categorias" array to the caller's list.
     * That list must be the one the given adapter displays, or the redraw will not show the new
     * entries. A JSONException, such as a missing "nome", "titulo" or "nova" key, stops the loop
     * and skips the redraw, and any categories added so far stay in the list.
     */
    public static void loadCategories(Activity activity, List<Category> categories, CategoryAdapter categoryAdapter) {

        JSONObject obj;
        JSONArray m_jArry;
        String categoria; // Nome da categoria
        String titulo; // Título da categoria
        boolean nova; // Se a categoria for recente

        try {
            obj = new JSONObject(readAssetJson(activity, "categorias.json"));
            m_jArry = obj.getJSONArray("categorias");

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                categoria = jo_inside.getString("nome");
                titulo = jo_inside.getString("titulo");
                nova = jo_inside.getBoolean("nova");

                final Category category = new Category();
                category.setName(categoria);
                category.setTitle(titulo);
                category.setNewFlag(nova);

                categories.add(category);

                // Sorting after each append keeps the whole list, including entries present before
                // the call, ordered by title with String.compareTo, which is case-sensitive. For
                // example, "Viagem", "Amor", "amigos" end up as "Amor", "Viagem", "amigos",
                // because capital letters sort before lowercase ones.
                Collections.sort(categories, new Comparator<Category>() {
                    @Override
                    public int compare(Category cat1, Category cat2) {
                        return cat1.getTitle().compareTo(cat2.getTitle());
                    }
                });

            }

            // Adapter notifications must run on the main thread, so the redraw is posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    categoryAdapter.notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the menu_compartilhar_desc text to any app that accepts plain text.
     */
    public static void shareApp(Context context){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
        // Activity.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.menu_compartilhar_desc));
        if(sendIntent.resolveActivity(context.getPackageManager()) != null){
            context.startActivity(sendIntent);
        }
    }

    /**
     * Resolves the string resource r through the given context, then shows it as a long toast
     * created with the application context.
     */
    public static void showToastResource(Context context, int r) {
        Context c = context.getApplicationContext();
        String text = context.getResources().getString(r);
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(c, text, duration);
        toast.show();
    }

    private static void showToast(Context context, String text) {
        Context c = context.getApplicationContext();
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(c, text, duration);
        toast.show();
    }

    /**
     * Shows the same dialog as maybeShowRatingPrompt without reading or counting launches, so it
     * appears even after the user has accepted. Its buttons write the same preference keys.
     */
    public static void showRatingDialog(final Activity activity) {
        SharedPreferences settings = activity.getSharedPreferences("classificar", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();

        new MaterialDialog.Builder(activity)
                .title(R.string.dialog_classificar_titulo)
                .content(R.string.dialog_classificar_texto)
                .positiveText(R.string.dialog_classificar_positivo)
                .negativeText(R.string.dialog_classificar_negativo)
                .backgroundColor(activity.getResources().getColor(R.color.cor_branco))
                .positiveColor(activity.getResources().getColor(R.color.colorPrimary))
                .negativeColor(activity.getResources().getColor(R.color.colorAccent))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        editor.putBoolean("não_mostrar", true);
                        editor.apply();
                        String link = "https://play.google.com/store/apps/details?id=com.example.legendasparafotos";
                        openUrl(activity, link);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        editor.putBoolean("não_mostrar", false);
                        editor.putInt("inicializacoes", 0);
                        editor.apply();
                    }
                })
                .show();
    }

    /**
     * Reads the whole named asset ("categorias.json", or a category's phrases) as UTF-8. Returns null when the asset cannot be
     * opened or read.
     */
    public static String readAssetJson(Activity activity, String fileName) {
        String json = null;
        try {
            InputStream is = activity.getAssets().open(fileName);

            // The buffer is sized from available() and filled by a single read, and the bytes are
            // decoded as UTF-8 after the stream is closed.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
