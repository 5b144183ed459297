/*
 * Adapter that shows each coverage type as one row with its type, description and video URL. It
 * keeps the list reference it is given rather than a copy, so changes the caller makes to that
 * list appear only when RecyclerView next binds or is notified. Every position uses the same view
 * type, so one holder class and one row layout serve all items.
 */
package com.beltatia.news.wow_dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltatia.news.R;

import java.util.List;

class tiposdecoberturaViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Items are typed as Object, but onBindViewHolder casts each one to tiposdecobertura, so
     * anything else in the list throws ClassCastException when it is bound.
     */
    private final List<Object> recyclerViewItems;
    private static final int TIPOSDECOBERTURA_VIEW_TYPE = 0;

    private tiposdecoberturaViewAdapter.OnItemClicked onClick;



    public tiposdecoberturaViewAdapter(Context context, List<Object> recyclerViewItems) {
        this.context = context;
        this.recyclerViewItems = recyclerViewItems;
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding only has to set text.
     */
    public class tiposdecoberturaItemViewHolder extends RecyclerView.ViewHolder{

        private TextView tipo, descripcion, urlVideo;

        tiposdecoberturaItemViewHolder(View itemView) {
            super(itemView);
            this.tipo = itemView.findViewById(R.id.tipo);
            this.descripcion = itemView.findViewById(R.id.descripcion);
            this.urlVideo = itemView.findViewById(R.id.urlVideo);

        }
    }


    @Override
    public int getItemViewType(int position) {
        return TIPOSDECOBERTURA_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is still
        // passed so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wow_tiposdecobertura_row, parent, false);
        return new tiposdecoberturaItemViewHolder(view);

    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case TIPOSDECOBERTURA_VIEW_TYPE:
            // default shares this branch, so any view type is bound as a coverage row.
            default:
                tiposdecoberturaViewAdapter.tiposdecoberturaItemViewHolder tiposdecoberturaItemHolder = (tiposdecoberturaViewAdapter.tiposdecoberturaItemViewHolder)holder;
                final tiposdecobertura currentTiposdecobertura = (tiposdecobertura) recyclerViewItems.get(position);

                tiposdecoberturaItemHolder.tipo.setText(currentTiposdecobertura.getTipo());
                tiposdecoberturaItemHolder.descripcion.setText(currentTiposdecobertura.getDescripcion());
                tiposdecoberturaItemHolder.urlVideo.setText(currentTiposdecobertura.getUrlVideo());




                break;
        }

    }




    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it always matches what
        // onBindViewHolder indexes.
        return recyclerViewItems.size();
    }

    public interface OnItemClicked {
        void onItemClick(int position);
    }




}
