package br.com.lannovel.legendasparafotos.d;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the favourite phrases in the "favoritas" preferences as one JSON array, so their order
 * and repeats are kept as saved.
 */
public class FavoritesStore {

    private SharedPreferences settings;

    public FavoritesStore(Context context) {
        settings = context.getSharedPreferences("favoritas", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new list of the saved phrases, empty when none were saved.
     */
    public ArrayList<String> getFavorites() {
        ArrayList<String> favorites = new ArrayList<>();
        try {
            JSONArray m_jArry = new JSONArray(settings.getString("frases", "[]"));
            for (int i = 0; i < m_jArry.length(); i++) {
                favorites.add(m_jArry.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return favorites;
    }

    public void saveFavorites(ArrayList<String> favorites) {
        settings.edit().putString("frases", new JSONArray(favorites).toString()).apply();
    }
}
