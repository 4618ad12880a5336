/*
 * RecyclerView adapter that shows each Category's title, with a "new" label for flagged ones, and
 * opens FrasesActivity for the tapped category. It keeps the caller's list itself rather than a
 * copy, so entries that AppHelper.loadCategories appends appear after its notifyDataSetChanged.
 * Each created holder gets one click listener, which reads the holder's current adapter position
 * when tapped, so a recycled holder opens the category it shows at that moment.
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

import br.com.lannovel.legendasparafotos.R;
import br.com.lannovel.legendasparafotos.atividades.FrasesActivity;
import br.com.lannovel.legendasparafotos.c.Category;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Category> categories;
    /**
     * Starts as the same list object as categories, so an index in either field refers to the same
     * Category.
     */
    private List<Category> visibleCategories;

    public CategoryAdapter(Context context, List<Category> list) {
        this.context = context;
        categories = list;
        visibleCategories = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (visibleCategories != null) {
            return visibleCategories.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    public void bindCategory(CategoryViewHolder holder, int position) {
        String titulo = visibleCategories.get(position).getTitle();
        boolean nova = visibleCategories.get(position).isNewFlag();

        // Both branches are needed because holders are recycled: without the GONE branch, a holder
        // that last showed a new category would keep its label.
        if(nova){
            holder.newCategory.setVisibility(View.VISIBLE);
        }else{
            holder.newCategory.setVisibility(View.GONE);
        }

        holder.tituloCategoria.setText(titulo );
    }

    public CategoryViewHolder createCategoryHolder(ViewGroup parent, int vt) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categoria_item, parent, false);
        final CategoryViewHolder holder = new CategoryViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.openCategory();
            }
        });

        return holder;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tituloCategoria;
        AppCompatTextView newCategory;

        CategoryViewHolder(View itemView) {
            super(itemView);
            tituloCategoria = itemView.findViewById(R.id.txtCategoria);
            newCategory = itemView.findViewById(R.id.txtNova);
        }

        /**
         * Sends the category's name and title as the "categoria" and "titulo" extras, and starts
         * FrasesActivity only if the intent resolves.
         */
        private void openCategory() {
            String categoria = categories.get(getAdapterPosition()).getName();
            String titulo = categories.get(getAdapterPosition()).getTitle();

            Intent intent = new Intent(context, FrasesActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("categoria", categoria);
            bundle.putString("titulo", titulo);

            intent.putExtras(bundle);

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
