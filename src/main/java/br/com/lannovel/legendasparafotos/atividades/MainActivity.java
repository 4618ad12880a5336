/*
 * Launcher screen: it shows the categories in a vertical list, runs the rating prompt check on a
 * fresh launch, and routes its three menu items to the favourites screen or to AppHelper's share
 * and rating actions. The category list starts empty, and the adapter and AppHelper.loadCategories
 * are given the same list instance.
 */
package br.com.lannovel.legendasparafotos.atividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import br.com.lannovel.legendasparafotos.R;
import br.com.lannovel.legendasparafotos.c.Category;
import br.com.lannovel.legendasparafotos.d.AppHelper;
import br.com.lannovel.legendasparafotos.e.a.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the categories, asks for a rating once per launch, and offers the
 * favourites, sharing and rating in its menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista);

        List<Category> categorias = new ArrayList<>();
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, categorias);

        RecyclerView lista = findViewById(R.id.lista);
        lista.setLayoutManager(new LinearLayoutManager(this));
        lista.setAdapter(categoryAdapter);

        // This runs after the adapter is set on the RecyclerView, and the list and adapter passed
        // here are the very objects the view displays.
        AppHelper.loadCategories(this, categorias, categoryAdapter);

        // A new instance after a rotation is not a new launch.
        if (savedInstanceState == null) {
            AppHelper.maybeShowRatingPrompt(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the event consumed. Any other id falls through to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.menu_favoritas:
                startActivity(new Intent(this, FavoritasActivity.class));
                return true;
            case R.id.menu_compartilhar:
                AppHelper.shareApp(this);
                return true;
            case R.id.menu_classificar:
                AppHelper.showRatingDialog(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
