/*
 * Shows the app's options menu as a list and sends each tap to another screen or to a system
 * activity. onCreate first writes the version label (and, when lists.K_PREMIUM is "S", a premium
 * label) into the string arrays, then picks the Portuguese array when lists.K_PAIS is "BR" and the
 * Spanish one otherwise, and binds it with an adapter. The labels must be set before
 * setListAdapter, because the adapter reads from the same array. onListItemClick uses the same
 * positions for both languages. Entry plays the right-slide animation, and every way of closing
 * the menu plays the left-slide pair.
 */
package com.beltatia.news;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

public class MiMenu extends ListActivity {
    /**
     * Spanish labels. Positions 0 to 4 are the actions handled in onListItemClick. Index 5 is
     * replaced with the version label in onCreate, index 6 is a heading that becomes a premium
     * label when lists.K_PREMIUM is "S", and index 7 is the long sources text. Tapping 5, 6 or 7
     * does nothing.
     */
    String[] opciones = {"Ver Noticias",
            "Configurar mis diarios e intereses",
            "Compartir la App",
            "Política de Privacidad",
            "Acerca de...",
            "(Versión App "
            ,"Nuestras fuentes de noticias:"
            ,"Las noticias que presentamos en nuestra app se obtienen mediante fuentes RSS. Estas fuentes de rss nos permiten recopilar un listado de noticias resumido sobre el cual el usuario puede acceder a la noticia completa en su fuente de origen, es decir en la pagina web del editor dentro del webbrowser de nuestra aplicación. \n\nEste es el listado y la web de origen de cada una de las noticias publicadas en nuestra app. Alli encontras tambien las paginas de contacto.\n \nClarin\nhttp://www.clarin.com\nContacto en: Tel: 0810-333-0365  \nEmail: redaccion@clarin.com \n \nLa Nacion\nhttps://www.lanacion.com.ar/\nContacto en: Tel: +54 11 6090-5000  \nEmail: contacto@lanacion.com.ar\n \nInfobae\nhttps://www.infobae.com/\nContacto en: Tel: Tel: 54-11 4779 8700  \nEmail: comercial@infobae.com\n \nPagina 12\nhttps://www.pagina12.com.ar/\nContacto en: Tel: +54 9 11 3221-8760  \nEmail: redactor@pagina12.com.ar\n \nTN\nhttps://tn.com.ar/\nContacto en: Tel: +54 11-2500-0020  \nEmail: mensajes@tn.com.ar\n \nOle\nhttps://www.ole.com.ar/\nContacto en: Tel: +54 11 4307-0330  \nEmail: redaccion@ole.com.ar\n \nLa voz del interior\nhttps://www.lavoz.com.ar/\nContacto en: Tel: +54 (0351) 475-7000   \nEmail: lavoz@lavozdelinterior.com.ar\n \nEl Ancasti\nhttps://www.elancasti.com.ar/\nContacto en: Tel: +54 (0383) 443-1385  \nEmail: mensajes@elcancasti.com.ar\n \nEl Dia La Plata\nhttps://www.eldia.com/\nContacto en: Tel: +54 (0221) 425-0101  \nEmail: eldia@eldia.com\n \nNorte Corrientes\nhttps://www.nortecorrientes.com/\nContacto en: Tel: +54 (0379) 4464080  \nEmail: webchaco@diarionorte.com\n \nPerfil\nhttp://www.perfil.com\nContacto en: Tel: +54 (11) 7091-4921  \nEmail: perfilcom@perfil.com\n \nTelam\nhttp://www.telam.com.ar\nContacto en: Tel: +54 (11) - 4339 - 0385/0386  \nEmail: telam@telam.com.ar\n \nMendoza on line\nhttp://www.mdz.com.ar\nContacto en: Tel: +54 261 4413600  \nEmail: contacto@mdzol.com. \n \nLos Andes\nhttps://www.losandes.com.ar/\nContacto en: Tel:  0810-222-7872  \nEmail: cartadelectores@losandes.com.ar\n \nNeuquen al Instante\nhttps://www.neuquenalinstante.com.ar/\nContacto en: Tel:  +54 299 5 22 5834  \nEmail: neuquenalinstante@gmail.com\n \nLa Gaceta\nhttps://www.lagaceta.com.ar/\nContacto en: Tel: +54 381 5870289   \nEmail: lagacetabsas@lagaceta.com.ar \n \nEl Litoral\nhttps://www.ellitoral.com/\nContacto en: Tel: +54 342 5679 99 8 \nEmail: publicidad@ellitoral.com\n\n\n"
    };

    /**
     * Used instead of opciones when lists.K_PAIS is "BR". The first five entries follow the same
     * position order in onListItemClick, and index 5 is overwritten in onCreate.
     */
    String[] brasil = {"   Notícias",
            "   Configurar",
            "   Compartilhe",
            "   Política de Privacidade",
            "   Sobre...",
            "   (Versāo "
    };
    Bitmap bmap;
    String idad = "";
    String page_url = "";
    String idadFull = "";
    AdRequest adRequest;
    private static final int EDIT_CONTACT = 0;
    private static final int DELETE_CONTACT = 1;

    /**
     * Sets up the status bar, the header WebView, the version labels and the list adapter, in that
     * order, and wires the menu button.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mimenu);

        // setStatusBarColor only exists from API 21. The window also needs the translucent flag
        // cleared and the draws-system-bar-backgrounds flag added before the color shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(30, 36, 124));
        }
        // Fills the header WebView from a remote page. No client is set on this view, so the shown
        // code does not intercept link taps made inside it.
        WebView someWebView = findViewById(R.id.webpagebba);
        someWebView.loadUrl("http://www.publisher.example/masappslogo.php");
        // Fallback label text, used when the package lookup throws, so the version entry is still
        // built.
        String versionName = "2.0";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // For example, a versionName of "3.1" gives "( Versión App 3.1 )".
        opciones[5] = "( Versión App " + versionName + " )";
        if (lists.K_PREMIUM.equals("S")) opciones[6] = "   Versión Premium";

        // For example, a versionName of "3.1" gives "( Versāo 3.00.01.3.1 )". The Spanish array is
        // still updated above even when it will not be shown.
        if (lists.K_PAIS.equals("BR")) brasil[5] = "( Versāo 3.00.01." + versionName + " )";

        // Enter with a slide from the right. The back key, the menu button and position 0 all
        // leave with the left pair.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        // Declared final so the anonymous adapters below can inflate rows with it.
        final LayoutInflater mInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (lists.K_PAIS.equals("BR")) {
            // Portuguese rows use R.layout.row. The Spanish branch below uses R.layout.rowmenu and
            // also adjusts the size of the sources entry.
            setListAdapter(new ArrayAdapter<String>(this, R.layout.row, brasil) {
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;

                    // A new row is inflated once, and its views are cached in a ViewHolder stored
                    // as the tag. A recycled convertView gets its holder back from the tag instead
                    // of searching for the views again.
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.row, null);

                        holder = new ViewHolder();
                        holder.tv = convertView.findViewById(R.id.toptext);
                        holder.icon = convertView.findViewById(R.id.cellimage);

                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    holder.tv.setText(getItem(position));

                    // Rows alternate colors: even positions are light grey (244,244,244) and odd
                    // positions are white, so position 3 is white and position 4 is grey. Both
                    // cases set a color, so a recycled row never keeps the previous row's
                    // background.
                    int remainder = position % 2;
                    if (remainder == 1) {
                        convertView.setBackgroundColor(Color.WHITE);
                    }
                    if (remainder == 0) {
                        convertView.setBackgroundColor(Color.rgb(244, 244, 244));
                    }
                    holder.tv.setText(getItem(position));
                    // The shared menu icon is assigned but hidden with GONE, so the rows show text
                    // only and take no space for the image.
                    ImageView iv = convertView.findViewById(R.id.cellimage);
                    iv.setImageResource(R.drawable.itemmenu);
                    iv.setVisibility(View.GONE);
                    Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");

                    TextView tv = convertView.findViewById(R.id.toptext);
                    return convertView;
                }
            });
        } else {
            // Spanish rows use the rowmenu layout, and the view holder is recycled the same way as
            // in the Portuguese adapter.
            setListAdapter(new ArrayAdapter<String>(this, R.layout.rowmenu, opciones) {
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;

                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.rowmenu, null);

                        holder = new ViewHolder();
                        holder.tv = convertView.findViewById(R.id.toptext);
                        holder.icon = convertView.findViewById(R.id.cellimage);

                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // Index 7 holds the long sources text. It gets smaller type and padding, and
                    // a recycled row gets back the layout's 18sp and no padding.
                    if (position == 7) {
                        holder.tv.setTextSize(15);
                        holder.tv.setPadding(20, 10, 20, 10);
                    } else {
                        holder.tv.setTextSize(18);
                        holder.tv.setPadding(0, 0, 0, 0);
                    }

                    holder.tv.setText(getItem(position));

                    // Same alternation as the Portuguese list. Position 7, the sources text, is
                    // odd and so has a white background.
                    int remainder = position % 2;
                    if (remainder == 1) {
                        convertView.setBackgroundColor(Color.WHITE);
                    }
                    if (remainder == 0) {
                        convertView.setBackgroundColor(Color.rgb(244, 244, 244));
                    }
                    holder.tv.setText(getItem(position));
                    ImageView iv = convertView.findViewById(R.id.cellimage);
                    iv.setImageResource(R.drawable.itemmenu);
                    iv.setVisibility(View.GONE);
                    Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");

                    TextView tv = convertView.findViewById(R.id.toptext);
                    return convertView;
                }
            });
        }

        // The header menu button closes the menu with the same left transition as the back key.
        ImageView botonMenu = findViewById(R.id.menu);

        botonMenu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                finish();
                // overridePendingTransition is called after finish so that it applies to this
                // activity's exit.
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);


            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, and the override after it replaces the
        // default exit animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * Sends a tap by its list position. Both languages use positions 0 to 4 in the same order:
     * close, configure, share, privacy and about. Only the configuration class, the share link and
     * the privacy page differ, and any other position is ignored.
     */
    public void onListItemClick(ListView parent, View v, int position, long id) {
        if (lists.K_PAIS.equals("BR")) {

            if (position == 0) {
                // Returns to the screen below, which is the news list when this menu was opened
                // from it.
                finish();
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            } else if (position == 1) {
                // The menu is finished before the configuration screen starts, so pressing back
                // there does not come back to this menu. The settings screen opens with the
                // default transition.
                finish();
                Intent settings = new Intent(getApplicationContext(), ConfiguraV2_BR.class);
                startActivity(settings);
            } else if (position == 2) {
                // Plain-text ACTION_SEND opens the system share sheet carrying a store link to the
                // Brazilian package.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Mantente al día con las ultimas noticias https://play.google.com/store/apps/details?id=com.beltatia.newsbr");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            } else if (position == 3) {

                // ACTION_VIEW with an http Uri opens the page in an external browser rather than
                // inside the app.
                Intent privacidad = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/terms/newsbr.html"));
                startActivity(privacidad);
            } else if (position == 4) {
                Intent brand = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/samsungnews.php"));
                startActivity(brand);
            }

        } else {
            if (position == 0) {
                finish();
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            } else if (position == 1) {
                finish();
                Intent settings = new Intent(getApplicationContext(), ConfiguraV2.class);
                startActivity(settings);
            } else if (position == 2) {
                // Same share flow as the Portuguese branch, but the link points to this package.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Mantente al día con las ultimas noticias https://play.google.com/store/apps/details?id=com.beltatia.news");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            } else if (position == 3) {

                // Opens the privacy page in an external browser. Position 4 below opens the same
                // about page as the Portuguese branch.
                Intent privacidad = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/terms/news.html"));
                startActivity(privacidad);
            } else if (position == 4) {
                Intent brand = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/samsungnews.php"));
                startActivity(brand);
            }
        }
    }

    /**
     * WebViewClient that loads each requested URL in the same WebView. Returning true marks the
     * load as handled, so the system does not open an external browser.
     */
    private class DisPlayWebPageActivityClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Caches a row's text and icon views in the row's tag, so getView can skip findViewById on
     * recycled rows.
     */
    static class ViewHolder {
        TextView tv;
        ImageView icon;

    }


}
