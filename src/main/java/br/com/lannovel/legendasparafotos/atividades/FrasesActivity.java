/*
 * Shows the phrases of one category. The category key from the intent names an asset JSON file,
 * and each element of that file's "frases" array becomes one Phrase, kept in array order. The list
 * goes to PhraseAdapter for the rows, and the "titulo" extra becomes the screen title.
 */
package br.com.lannovel.legendasparafotos.atividades;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.lannovel.legendasparafotos.R;
import br.com.lannovel.legendasparafotos.c.Phrase;
import br.com.lannovel.legendasparafotos.d.AppHelper;
import br.com.lannovel.legendasparafotos.e.a.PhraseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the phrases of the category given under "categoria", read from the asset
 * "<categoria>.json", with the category's "titulo" as the screen title.
 */
public class FrasesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista);

        Bundle bundle = getIntent().getExtras();
        String categoria = bundle.getString("categoria");
        setTitle(bundle.getString("titulo"));

        List<Phrase> frases = new ArrayList<>();
        try {
            // For categoria "amor" this reads the asset "amor.json", whose top-level object must
            // hold a "frases" array.
            JSONObject obj = new JSONObject(AppHelper.readAssetJson(this, categoria + ".json"));
            JSONArray m_jArry = obj.getJSONArray("frases");

            for (int i = 0; i < m_jArry.length(); i++) {
                Phrase phrase = new Phrase();
                phrase.setText(m_jArry.getString(i));
                frases.add(phrase);
            }
        } catch (JSONException e) {
            // On malformed JSON or a missing "frases" key the error is only logged. The screen
            // then shows the phrases added before the failure, or none.
            e.printStackTrace();
        }

        RecyclerView lista = findViewById(R.id.lista);
        lista.setLayoutManager(new LinearLayoutManager(this));
        lista.setAdapter(new PhraseAdapter(this, frases));
    }
}
