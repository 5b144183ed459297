/*
 * Binds a mixed list to a RecyclerView: NoticiasItem rows, ad container Views placed into
 * FrameLayouts, and any other object shown as its string. getItemViewType maps each element to one
 * of five view types, onCreateViewHolder builds the matching holder, and onBindViewHolder fills it
 * after checking the element's class again. A tap on a news row goes through abrir, which either
 * turns the shared pager NoticiasActivity.vp to an interest's page or starts MuestraContenido for
 * the article.
 */
package com.beltatia.news;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of one news tab: NoticiasItem rows ("CH" small, "GR" large, "AGGR" go to an interest, the
 * "Drag" row of an empty tab), banner container views and the conversational ad text.
 */
public class NoticiasViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to be distinct.
     */
    static final int CHICA = 0, GRANDE = 1, AGREGA = 2, BANNER = 3, TEXTO = 4;

    NoticiasActivity activity;
    /**
     * Held by reference, so the owner changes this list and must notify the adapter itself.
     */
    List<Object> items;

    public NoticiasViewAdapter(NoticiasActivity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Holder for the three NoticiasItem layouts; fecha and imagen are null when a layout lacks
     * those ids, which onBindViewHolder checks.
     */
    static class NoticiaHolder extends RecyclerView.ViewHolder {
        TextView titulo, fecha;
        ImageView imagen;
        NoticiaHolder(View v) {
            super(v);
            titulo = v.findViewById(R.id.titulonoticia);
            fecha = v.findViewById(R.id.fechanoticia);
            imagen = v.findViewById(R.id.imagennoticia);
        }
    }

    /**
     * Holder for banner and text rows, whose itemView is itself the content.
     */
    static class OtraHolder extends RecyclerView.ViewHolder {
        OtraHolder(View v) { super(v); }
    }

    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);
        if (o instanceof NoticiasItem) {
            String type = ((NoticiasItem) o).type;
            // Any type other than AGGR or GR, unknown ones included, gets the small layout.
            if (type.equals("AGGR")) return AGREGA;
            return type.equals("GR") ? GRANDE : CHICA;
        }
        return o instanceof View ? BANNER : TEXTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == CHICA) return new NoticiaHolder(inflater.inflate(R.layout.noticia_chica, parent, false));
        if (viewType == GRANDE) return new NoticiaHolder(inflater.inflate(R.layout.noticia_grande, parent, false));
        if (viewType == AGREGA) return new NoticiaHolder(inflater.inflate(R.layout.noticia_agrega, parent, false));
        // Banner rows start as an empty FrameLayout; the ad View is added at bind time.
        if (viewType == BANNER) return new OtraHolder(new FrameLayout(parent.getContext()));
        return new OtraHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object o = items.get(position);
        if (o instanceof NoticiasItem) {
            final NoticiasItem item = (NoticiasItem) o;
            NoticiaHolder h = (NoticiaHolder) holder;
            h.titulo.setText(item.title);
            if (h.fecha != null) h.fecha.setText(item.pubDate);
            if (h.imagen != null) {
                String image = item.image;
                // The Drag row names a bundled asset, rewritten to an asset URL that Picasso can
                // load.
                if (image.equals("drag.png")) image = "file:///android_asset/drag.png";
                // An empty image string never reaches Picasso, which rejects empty paths.
                if (!image.isEmpty())
                    Picasso.with(activity).load(image).placeholder(R.drawable.cargandochico).into(h.imagen);
            }
            h.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    abrir(item);
                }
            });
        } else if (o instanceof View) {
            View banner = (View) o;
            FrameLayout contenedor = (FrameLayout) holder.itemView;
            // A View can have only one parent, so the container is emptied and the banner detached
            // from any earlier container before it is added; otherwise addView throws
            // IllegalStateException.
            contenedor.removeAllViews();
            if (banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
            contenedor.addView(banner);
        } else {
            ((TextView) holder.itemView).setText(String.valueOf(o));
        }
    }

    /** A news row opens the article; an AGGR row goes to its interest's tab; the Drag row does nothing. */
    void abrir(NoticiasItem item) {
        if (item.link.equals("Drag")) return;
        if (item.type.equals("AGGR")) {
            // Compares each page's interest position, as a string, with the row's extra, and every
            // match calls setCurrentItem, so the last match wins. With extra "7" and positions {3,
            // 7, 9}, the pager goes to page 1.
            for (int i = 0; i < activity.nTotalSolapas; i++) {
                if (Integer.toString(activity.lvPosicionesInteres[i]).equals(item.extra)) {
                    NoticiasActivity.vp.setCurrentItem(i);
                }
            }
            return;
        }
        // Any other row opens the article, passing its link and its extra as idnoticia.
        Intent intent = new Intent(activity, MuestraContenido.class);
        intent.putExtra("page_url", item.link);
        intent.putExtra("idnoticia", item.extra);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
