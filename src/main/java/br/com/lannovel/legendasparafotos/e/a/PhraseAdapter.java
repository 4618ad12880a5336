/*
 * RecyclerView adapter that shows each Phrase's text in a frase_item row and, on tap, opens
 * SuporteActivity with that text. It holds the caller's list itself rather than a copy, so later
 * changes to that list appear once the adapter is notified.
 */
package br.com.lannovel.legendasparafotos.e.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.lannovel.legendasparafotos.R;
import br.com.lannovel.legendasparafotos.atividades.SuporteActivity;
import br.com.lannovel.legendasparafotos.c.Phrase;

import java.util.List;

public class PhraseAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<Phrase> phrases;

    public PhraseAdapter(Activity activity, List<Phrase> list) {
        this.activity = activity;
        phrases = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any phrases exist.
        if (phrases != null) {
            return phrases.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhraseHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhrase((PhraseViewHolder) holder, position);
    }

    public void bindPhrase(PhraseViewHolder holder, int position) {
        Phrase phrase = phrases.get(position);
        holder.phraseText.setText(phrase.getText());
    }

    public PhraseViewHolder createPhraseHolder(ViewGroup parent, int vt) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frase_item, parent, false);
        final PhraseViewHolder holder = new PhraseViewHolder(view);

        // Each holder gets one listener, which reads the adapter position at tap time, so a
        // recycled holder opens the phrase it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.openPhrase();
            }
        });

        return holder;
    }

    class PhraseViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView phraseText;

        PhraseViewHolder(View itemView) {
            super(itemView);
            phraseText = itemView.findViewById(R.id.txtFrase);
        }

        /**
         * Passes the phrase text as the "frase" extra and starts SuporteActivity only when the
         * intent resolves.
         */
        private void openPhrase() {
            String frase = phrases.get(getAdapterPosition()).getText();

            Intent intent = new Intent(activity, SuporteActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("frase", frase);

            intent.putExtras(bundle);

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }
}
